/*
 * Persists the current authorization info as one Gson JSON string in shared preferences and
 * removes it on clear.
 */
package com.quanelor.localdatasource.oauth

import android.content.Context
import com.google.gson.Gson
import com.quanelor.data.AuthorizationInfo
import com.quanelor.datasource.local.oauth.CurrentAuthorizationInfoLocalDataSource

class CurrentAuthorizationInfoLocalDataSourceImpl(
    private val context: Context
) : CurrentAuthorizationInfoLocalDataSource {

    companion object {
        private const val CURRENT_AUTHORIZATION_INFO = "current_authorization_info"
    }

    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    /**
     * Null after clear or before any update.
     */
    override fun get(): AuthorizationInfo? = preferences.getString(CURRENT_AUTHORIZATION_INFO, null)
        ?.let { Gson().fromJson(it, AuthorizationInfo::class.java) }

    override fun update(authorizationInfo: AuthorizationInfo) {
        // Each update replaces the whole stored object.
        preferences.edit().putString(CURRENT_AUTHORIZATION_INFO, Gson().toJson(authorizationInfo)).apply()
    }

    override fun clear() {
        preferences.edit().remove(CURRENT_AUTHORIZATION_INFO).apply()
    }
}
