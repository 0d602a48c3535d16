/*
 * Stores the current user's UserInfo as Gson JSON in the app's private preferences; get returns
 * null when no user is stored, and clear removes the entry.
 */
package com.quanelor.localdatasource.user.current

import android.content.Context
import com.google.gson.Gson
import com.quanelor.data.UserInfo
import com.quanelor.datasource.local.user.userinfo.CurrentUserInfoLocalDataSource

class CurrentUserInfoLocalDataSourceImpl(
    private val context: Context
) : CurrentUserInfoLocalDataSource {

    companion object {
        private const val CURRENT_USER_INFO = "current_user_info"
    }

    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    /**
     * A missing entry gives null rather than a default object, so null stands for no current user.
     */
    override fun get(): UserInfo? = preferences.getString(CURRENT_USER_INFO, null)
        ?.let { Gson().fromJson(it, UserInfo::class.java) }

    override fun update(userInfo: UserInfo) {
        preferences.edit().putString(CURRENT_USER_INFO, Gson().toJson(userInfo)).apply()
    }

    override fun clear() {
        preferences.edit().remove(CURRENT_USER_INFO).apply()
    }
}
