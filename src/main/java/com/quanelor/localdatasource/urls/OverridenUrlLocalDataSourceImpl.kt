/*
 * Holds an optional HTTPS URL override in the app's private preferences; set stores it, clear
 * removes it, and get returns null when none is set.
 */
package com.quanelor.localdatasource.urls

import android.content.Context
import com.quanelor.datasource.local.urls.OverridenUrlLocalDataSource

class OverridenUrlLocalDataSourceImpl(
    private val context: Context
) : OverridenUrlLocalDataSource {

    companion object {
        private const val OVERRIDEN_HTTPS_URL = "overriden_https_url"
    }

    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    /**
     * Null means no override is stored; this class adds no other fallback.
     */
    override fun getHttpsUrl(): String? = preferences.getString(OVERRIDEN_HTTPS_URL, null)

    override fun setHttpsUrl(url: String) {
        preferences.edit().putString(OVERRIDEN_HTTPS_URL, url).apply()
    }

    override fun clear() {
        preferences.edit().remove(OVERRIDEN_HTTPS_URL).apply()
    }
}
