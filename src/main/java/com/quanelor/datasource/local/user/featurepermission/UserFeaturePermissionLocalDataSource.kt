/*
 * Checks single feature permission types against a set of permission types stored through set.
 */
package com.quanelor.datasource.local.user.featurepermission

import com.quanelor.data.user.UserFeaturePermissionType

interface UserFeaturePermissionLocalDataSource {
    fun isAllowed(permission: UserFeaturePermissionType): Boolean
    fun set(permissions: Set<UserFeaturePermissionType>)
}
