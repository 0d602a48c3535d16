/*
 * Asks the local feature-permission store whether the REALIST permission type is allowed.
 * RemoteConfigInitializerInteractorImpl uses this answer to decide whether to cache URLs.
 */
package com.quanelor.interactor.searchresult.map.layer.impl

import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.datasource.local.user.featurepermission.UserFeaturePermissionLocalDataSource
import com.quanelor.interactor.searchresult.map.layer.HasRealistPermissionInteractor

class HasRealistPermissionInteractorImpl(
    private val userFeaturePermissionLocalDataSource: UserFeaturePermissionLocalDataSource,
) : HasRealistPermissionInteractor {
    override fun execute() = userFeaturePermissionLocalDataSource.isAllowed(UserFeaturePermissionType.REALIST)
}
