package com.quanelor.interactor.sociallogin

interface IsSocialLoginAvailableInteractor {
    /**
     * Whether social login is offered; with a request key, whether that request carries the
     * signed-in user's token.
     */
    fun execute(requestKey: String? = null): Boolean
}
