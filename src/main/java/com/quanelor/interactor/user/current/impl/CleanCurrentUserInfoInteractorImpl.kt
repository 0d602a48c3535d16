/*
 * Clears the user's local state: it wipes the stored user info, stores an empty permission set and
 * resets the analytics property for the board id.
 */
package com.quanelor.interactor.user.current.impl

import com.quanelor.datasource.local.user.featurepermission.UserFeaturePermissionLocalDataSource
import com.quanelor.datasource.local.user.userinfo.CurrentUserInfoLocalDataSource
import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource
import com.quanelor.interactor.user.current.CleanCurrentUserInfoInteractor

/**
 * Forgets the signed-in user along with the features the user was allowed.
 */
class CleanCurrentUserInfoInteractorImpl(
    private val currentUserInfoLocalDataSource: CurrentUserInfoLocalDataSource,
    private val analyticsRemoteDataSource: AnalyticsRemoteDataSource,
    private val userFeaturePermissionLocalDataSource: UserFeaturePermissionLocalDataSource,
) : CleanCurrentUserInfoInteractor {
    override fun execute() {
        currentUserInfoLocalDataSource.clear()
        // Stores an empty set instead of removing the entry, so the permission store holds no
        // granted feature for whoever comes next.
        userFeaturePermissionLocalDataSource.set(emptySet())
        // Reuses the key from SetCurrentUserInfoInteractorImpl, so this null overwrites the same
        // property that it set.
        analyticsRemoteDataSource.setUserProperty(SetCurrentUserInfoInteractorImpl.BOARD_ID_KEY, null)
    }
}
