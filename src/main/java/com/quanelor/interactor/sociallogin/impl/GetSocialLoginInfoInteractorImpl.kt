/*
 * Returns the stored social login info from its local source as a non-null value, with no added
 * logic.
 */
package com.quanelor.interactor.sociallogin.impl

import com.quanelor.datasource.local.sociallogin.SocialLoginInfoLocalDataSource
import com.quanelor.interactor.sociallogin.GetSocialLoginInfoInteractor

class GetSocialLoginInfoInteractorImpl(
    private val localDataSource: SocialLoginInfoLocalDataSource,
) : GetSocialLoginInfoInteractor {
    override fun execute() = localDataSource.get()
}
