/*
 * Declares a no-argument action that clears the stored social login config.
 */
package com.quanelor.interactor.sociallogin

interface ClearSocialLoginConfigInteractor {
    fun execute()
}
