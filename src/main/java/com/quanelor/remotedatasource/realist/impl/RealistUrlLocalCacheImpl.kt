/*
 * Keeps key-to-URL pairs in the private SharedPreferences file "appStateZ" and reads them back by
 * key. update writes the entries one at a time, and getUrl returns an empty string for any key
 * never stored.
 */
package com.quanelor.remotedatasource.realist.impl

import android.content.Context

import com.quanelor.datasource.local.realist.RealistUrlLocalCache

/**
 * @see RealistUrlLocalCache
 */
class RealistUrlLocalCacheImpl(private val context: Context) : RealistUrlLocalCache {

    override fun update(urlMap: Map<String, String>) {
        urlMap.keys.forEach {
            val url = urlMap[it]
            if (url != null) {
                this.addUrl(it, url)
            }
        }
    }

    private fun addUrl(key: String, value: String) {
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)
            .edit().apply {
                putString(key, value)
                // Each entry is a separate asynchronous apply, and a later getUrl still sees the
                // value because SharedPreferences updates its in-memory copy at once.
                apply()
            }
    }

    override fun getUrl(key: String): String {
        return context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)
            .getString(key, "") ?: ""
    }
}
