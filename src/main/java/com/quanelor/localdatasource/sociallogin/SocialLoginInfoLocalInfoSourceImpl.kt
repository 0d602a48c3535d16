/*
 * Persists a SocialLoginInfo as Gson JSON under one key of the app's private preferences; get
 * returns a default SocialLoginInfo when the key is missing, and clear removes the key.
 */
package com.quanelor.localdatasource.sociallogin

import android.content.Context
import com.google.gson.Gson
import com.quanelor.data.sociallogin.SocialLoginInfo
import com.quanelor.datasource.local.sociallogin.SocialLoginInfoLocalDataSource

class SocialLoginInfoLocalInfoSourceImpl(
    private val context: Context
) : SocialLoginInfoLocalDataSource {

    companion object {
        private const val SOCIAL_LOGIN_INFO = "social_login_info"
    }

    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    override fun get(): SocialLoginInfo = preferences.getString(SOCIAL_LOGIN_INFO, null)
        ?.let { Gson().fromJson(it, SocialLoginInfo::class.java) } ?: SocialLoginInfo()

    override fun update(socialLoginInfo: SocialLoginInfo) {
        // Each update overwrites the whole stored object; its fields are not merged with a value
        // stored earlier.
        preferences.edit().putString(SOCIAL_LOGIN_INFO, Gson().toJson(socialLoginInfo)).apply()
    }

    override fun clear() {
        preferences.edit().remove(SOCIAL_LOGIN_INFO).apply()
    }
}
