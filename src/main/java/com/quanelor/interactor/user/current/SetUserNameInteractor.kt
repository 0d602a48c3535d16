package com.quanelor.interactor.user.current

/**
 * Contract setting the crash logger's user id from the stored login.
 */
interface SetUserNameInteractor {
    fun execute()
}
