/*
 * Declares a write that stores a given social login info.
 */
package com.quanelor.interactor.sociallogin

import com.quanelor.data.sociallogin.SocialLoginInfo

interface UpdateSocialLoginInfoInteractor {
    fun execute(socialLoginInfo: SocialLoginInfo)
}
