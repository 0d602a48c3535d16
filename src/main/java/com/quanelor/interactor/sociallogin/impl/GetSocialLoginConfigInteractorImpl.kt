/*
 * Returns the social login config from its local source. IsSocialLoginAvailableInteractorImpl
 * reads it through this interactor.
 */
package com.quanelor.interactor.sociallogin.impl

import com.quanelor.datasource.local.sociallogin.SocialLoginConfigLocalDataSource
import com.quanelor.interactor.sociallogin.GetSocialLoginConfigInteractor

class GetSocialLoginConfigInteractorImpl(
    private val localDataSource: SocialLoginConfigLocalDataSource,
) : GetSocialLoginConfigInteractor {
    override fun execute() = localDataSource.get()
}
