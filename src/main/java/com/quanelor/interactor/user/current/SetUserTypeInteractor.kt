package com.quanelor.interactor.user.current

/**
 * Contract reporting whether the user is a client or an agent.
 */
interface SetUserTypeInteractor {
    fun execute()
}
