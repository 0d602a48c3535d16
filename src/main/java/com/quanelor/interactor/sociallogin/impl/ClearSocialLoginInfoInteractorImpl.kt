/*
 * Clears the social login info through its local source. The config is held in a separate source
 * and is not touched.
 */
package com.quanelor.interactor.sociallogin.impl

import com.quanelor.datasource.local.sociallogin.SocialLoginInfoLocalDataSource
import com.quanelor.interactor.sociallogin.ClearSocialLoginInfoInteractor

class ClearSocialLoginInfoInteractorImpl(
    private val localDataSource: SocialLoginInfoLocalDataSource,
) : ClearSocialLoginInfoInteractor {
    override fun execute() = localDataSource.clear()
}
