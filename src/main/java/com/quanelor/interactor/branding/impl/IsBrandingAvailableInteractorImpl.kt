/*
 * Reads isBrandingAvailable from the current user info; when get returns null, the comparison with
 * true gives false, so no user means no branding.
 */
package com.quanelor.interactor.branding.impl

import com.quanelor.datasource.local.user.userinfo.CurrentUserInfoLocalDataSource
import com.quanelor.interactor.branding.IsBrandingAvailableInteractor

class IsBrandingAvailableInteractorImpl(
    private val currentUserInfoLocalDataSource: CurrentUserInfoLocalDataSource,
) : IsBrandingAvailableInteractor {
    override fun execute() = currentUserInfoLocalDataSource.get()?.isBrandingAvailable == true
}
