/*
 * Declares a write that stores a given social login config.
 */
package com.quanelor.interactor.sociallogin

import com.quanelor.data.sociallogin.SocialLoginConfig

interface UpdateSocialLoginConfigInteractor {
    fun execute(socialLoginConfig: SocialLoginConfig)
}
