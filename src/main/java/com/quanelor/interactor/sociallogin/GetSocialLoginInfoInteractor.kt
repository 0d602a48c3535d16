/*
 * Declares a read that returns the non-null social login info.
 */
package com.quanelor.interactor.sociallogin

import com.quanelor.data.sociallogin.SocialLoginInfo

interface GetSocialLoginInfoInteractor {
    fun execute(): SocialLoginInfo
}
