/*
 * Returns the user info held by CurrentUserInfoLocalDataSource, passing its value straight
 * through, null included.
 */
package com.quanelor.interactor.user.current.impl

import com.quanelor.datasource.local.user.userinfo.CurrentUserInfoLocalDataSource
import com.quanelor.interactor.user.current.GetCurrentUserInfoInteractor

class GetCurrentUserInfoInteractorImpl(
    private val currentUserInfoLocalDataSource: CurrentUserInfoLocalDataSource,
) : GetCurrentUserInfoInteractor {
    override fun execute() = currentUserInfoLocalDataSource.get()
}
