/*
 * Decides availability from two inputs: whether the application is free and the stored social
 * login config.
 */
package com.quanelor.interactor.sociallogin.impl

import com.quanelor.interactor.applicationconfig.IsApplicationFreeInteractor
import com.quanelor.interactor.sociallogin.GetSocialLoginConfigInteractor
import com.quanelor.interactor.sociallogin.IsSocialLoginAvailableInteractor

class IsSocialLoginAvailableInteractorImpl(
    private val isApplicationFreeInteractor: IsApplicationFreeInteractor,
    private val getSocialLoginConfigInteractor: GetSocialLoginConfigInteractor,
) : IsSocialLoginAvailableInteractor {
    override fun execute(requestKey: String?): Boolean {
        // The config is read first, on every call, even when the application turns out not to be
        // free.
        val config = getSocialLoginConfigInteractor.execute()
        // Free, enabled and the key test must all hold. A null requestKey skips the key test. For
        // example, key "x" missing from requestKeys gives false.
        return isApplicationFreeInteractor.execute() && config.isEnabled &&
            (requestKey == null || requestKey in config.requestKeys)
    }
}
