package com.quanelor.interactor.user.current

/**
 * Contract for forgetting the signed-in user's stored information; takes no input.
 */
interface CleanCurrentUserInfoInteractor {
    fun execute()
}
