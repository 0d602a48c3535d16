package com.quanelor.interactor.user.current

/**
 * Contract tagging analytics and crash reports with a user id.
 */
interface SetUserIdInteractor {
    fun execute()
}
