/*
 * Contract answering whether the current user may use a given feature.
 */
package com.quanelor.interactor.user.featurepermission

import com.quanelor.data.user.UserFeaturePermissionType

interface IsUserFeatureAllowedInteractor {
    fun execute(permission: UserFeaturePermissionType): Boolean
}
