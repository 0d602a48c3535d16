/*
 * Stores the granted feature permissions as a set of enum names in the app's private preferences;
 * set replaces the whole set, and isAllowed checks one name against it.
 */
package com.quanelor.localdatasource.user.featurepermission

import android.content.Context
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.datasource.local.user.featurepermission.UserFeaturePermissionLocalDataSource

class UserFeaturePermissionLocalDataSourceImpl(
    private val context: Context
) : UserFeaturePermissionLocalDataSource {

    companion object {
        private const val USER_FEATURE_PERMISSIONS = "user_feature_permissions"
    }

    /**
     * The empty default covers a missing key, so with nothing stored every permission reads as not
     * allowed.
     */
    override fun isAllowed(permission: UserFeaturePermissionType) =
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)
            .getStringSet(USER_FEATURE_PERMISSIONS, emptySet())!!.contains(permission.name)

    override fun set(permissions: Set<UserFeaturePermissionType>) {
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putStringSet(USER_FEATURE_PERMISSIONS, permissions.map { it.name }.toSet()).apply()
    }
}
