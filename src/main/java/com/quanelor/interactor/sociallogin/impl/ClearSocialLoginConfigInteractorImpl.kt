/*
 * Clears the social login config through its local source. The info is held in a separate source
 * and is not touched.
 */
package com.quanelor.interactor.sociallogin.impl

import com.quanelor.datasource.local.sociallogin.SocialLoginConfigLocalDataSource
import com.quanelor.interactor.sociallogin.ClearSocialLoginConfigInteractor

class ClearSocialLoginConfigInteractorImpl(
    private val localDataSource: SocialLoginConfigLocalDataSource,
) : ClearSocialLoginConfigInteractor {
    override fun execute() = localDataSource.clear()
}
