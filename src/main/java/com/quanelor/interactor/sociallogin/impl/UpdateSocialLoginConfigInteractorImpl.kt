/*
 * Writes a whole SocialLoginConfig to its local source. Its isEnabled and requestKeys fields
 * decide the answers of IsSocialLoginAvailableInteractorImpl.
 */
package com.quanelor.interactor.sociallogin.impl

import com.quanelor.data.sociallogin.SocialLoginConfig
import com.quanelor.datasource.local.sociallogin.SocialLoginConfigLocalDataSource
import com.quanelor.interactor.sociallogin.UpdateSocialLoginConfigInteractor

class UpdateSocialLoginConfigInteractorImpl(
    private val localDataSource: SocialLoginConfigLocalDataSource,
) : UpdateSocialLoginConfigInteractor {
    override fun execute(socialLoginConfig: SocialLoginConfig) = localDataSource.update(socialLoginConfig)
}
