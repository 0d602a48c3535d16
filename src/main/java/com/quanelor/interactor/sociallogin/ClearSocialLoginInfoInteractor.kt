/*
 * Declares a no-argument action that clears the stored social login info.
 */
package com.quanelor.interactor.sociallogin

interface ClearSocialLoginInfoInteractor {
    fun execute()
}
