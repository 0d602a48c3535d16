package com.quanelor.interactor.user.current

/**
 * Contract producing a user id string for analytics and crash logs.
 */
interface CreateUserIdInteractor {
    fun execute(): String
}
