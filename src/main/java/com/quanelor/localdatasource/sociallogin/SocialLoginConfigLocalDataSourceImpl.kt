/*
 * Persists a SocialLoginConfig as Gson JSON under one key of the app's private preferences; get
 * returns a default-constructed config when the key is missing, and clear removes the key.
 */
package com.quanelor.localdatasource.sociallogin

import android.content.Context
import com.google.gson.Gson
import com.quanelor.data.sociallogin.SocialLoginConfig
import com.quanelor.datasource.local.sociallogin.SocialLoginConfigLocalDataSource

class SocialLoginConfigLocalDataSourceImpl(
    private val context: Context
) : SocialLoginConfigLocalDataSource {

    companion object {
        private const val SOCIAL_LOGIN_CONFIG = "social_login_config"
    }

    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    /**
     * A missing entry and a cleared entry both end in SocialLoginConfig(), so callers cannot tell
     * a stored default apart from nothing stored.
     */
    override fun get(): SocialLoginConfig = preferences.getString(SOCIAL_LOGIN_CONFIG, null)
        ?.let { Gson().fromJson(it, SocialLoginConfig::class.java) } ?: SocialLoginConfig()

    override fun update(socialLoginConfig: SocialLoginConfig) {
        preferences.edit().putString(SOCIAL_LOGIN_CONFIG, Gson().toJson(socialLoginConfig)).apply()
    }

    override fun clear() {
        preferences.edit().remove(SOCIAL_LOGIN_CONFIG).apply()
    }
}
