/*
 * Declares a read that returns the non-null social login config.
 */
package com.quanelor.interactor.sociallogin

import com.quanelor.data.sociallogin.SocialLoginConfig

interface GetSocialLoginConfigInteractor {
    fun execute(): SocialLoginConfig
}
