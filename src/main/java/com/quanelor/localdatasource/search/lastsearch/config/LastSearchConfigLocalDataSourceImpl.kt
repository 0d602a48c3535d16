/*
 * Keeps two remember switches in the app's private preferences, together with the last values they
 * cover: the map search type and the advanced search criteria, both stored as strings. Each getter
 * and setter touches only its own key. Nothing here ties a stored value to its switch, so callers
 * decide whether to read or write the last value.
 */
package com.quanelor.localdatasource.search.lastsearch.config

import android.content.Context
import com.quanelor.datasource.local.search.lastsearch.config.LastSearchConfigLocalDataSource

class LastSearchConfigLocalDataSourceImpl(
    private val context: Context
) : LastSearchConfigLocalDataSource {

    companion object {
        private const val REMEMBER_LAST_MAP_SEARCH_TYPE = "remember_last_map_search_type"
        private const val LAST_MAP_SEARCH_TYPE = "last_map_search_type"
        private const val REMEMBER_LAST_ADVANCED_SEARCH = "remember_last_advanced_search"
        private const val LAST_ADVANCED_SEARCH = "last_advanced_search"
    }

    /**
     * This is a getter, so each access fetches the preferences again instead of keeping a
     * reference to them.
     */
    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    /**
     * The switch is off until it is set, because a missing key reads as false.
     */
    override fun isRememberLastMapSearchType() = preferences.getBoolean(REMEMBER_LAST_MAP_SEARCH_TYPE, false)

    override fun setRememberLastMapSearchType(remember: Boolean) {
        preferences.edit().putBoolean(REMEMBER_LAST_MAP_SEARCH_TYPE, remember).apply()
    }

    /**
     * Null until a map search type has been stored.
     */
    override fun getLastMapSearchType(): String? = preferences.getString(LAST_MAP_SEARCH_TYPE, null)

    override fun setLastMapSearchType(mapType: String) {
        preferences.edit().putString(LAST_MAP_SEARCH_TYPE, mapType).apply()
    }

    override fun isRememberLastAdvancedSearch() = preferences.getBoolean(REMEMBER_LAST_ADVANCED_SEARCH, false)

    override fun setRememberLastAdvancedSearch(remember: Boolean) {
        preferences.edit().putBoolean(REMEMBER_LAST_ADVANCED_SEARCH, remember).apply()
    }

    /**
     * Null until criteria have been stored; the string is kept exactly as the caller passed it.
     */
    override fun getLastAdvancedSearch(): String? = preferences.getString(LAST_ADVANCED_SEARCH, null)

    override fun setLastAdvancedSearch(criteria: String) {
        preferences.edit().putString(LAST_ADVANCED_SEARCH, criteria).apply()
    }
}
