/*
 * Writes a SocialLoginInfo to its local source in one call. GetSocialLoginInfoInteractorImpl reads
 * it back through the same data source type.
 */
package com.quanelor.interactor.sociallogin.impl

import com.quanelor.data.sociallogin.SocialLoginInfo
import com.quanelor.datasource.local.sociallogin.SocialLoginInfoLocalDataSource
import com.quanelor.interactor.sociallogin.UpdateSocialLoginInfoInteractor

class UpdateSocialLoginInfoInteractorImpl(
    private val localDataSource: SocialLoginInfoLocalDataSource,
) : UpdateSocialLoginInfoInteractor {
    override fun execute(socialLoginInfo: SocialLoginInfo) = localDataSource.update(socialLoginInfo)
}
