/*
 * Answers feature checks by asking the local permission store alone, with no remote call.
 */
package com.quanelor.interactor.user.featurepermission.impl

import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.datasource.local.user.featurepermission.UserFeaturePermissionLocalDataSource
import com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor

/**
 * Whether the stored permissions of the current user grant the feature.
 */
class IsUserFeatureAllowedInteractorImpl(
    private val userFeaturePermissionLocalDataSource: UserFeaturePermissionLocalDataSource,
) : IsUserFeatureAllowedInteractor {
    /**
     * The answer is whatever the store returns; CleanCurrentUserInfoInteractorImpl empties the set
     * it reads from.
     */
    override fun execute(permission: UserFeaturePermissionType) = userFeaturePermissionLocalDataSource.isAllowed(permission)
}
