/*
 * Keeps a map from listing list key to default sort filter key as one JSON object in the app's
 * private preferences; update reads the current map, sets one entry and writes the whole map back.
 */
package com.quanelor.localdatasource.sortfilter

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanelor.datasource.local.sortfilter.DefaultListingSortFilterLocalDataSource

class DefaultListingSortFilterLocalDataSourceImpl(
    private val context: Context
) : DefaultListingSortFilterLocalDataSource {

    companion object {
        private const val DEFAULT_LISTING_SORT_FILTERS = "default_listing_sort_filters"
    }

    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    override fun getAll(): Map<String, String> =
        preferences.getString(DEFAULT_LISTING_SORT_FILTERS, null)
            ?.let { Gson().fromJson(it, object : TypeToken<Map<String, String>>() {}.type) } ?: emptyMap()

    override fun update(listingListKey: String, sortFilterKey: String) {
        // The plus replaces any existing entry for the same list key: for example, {"a":"x"} +
        // ("a" to "y") gives {"a":"y"}, and other entries stay as they were.
        val sortFilters = getAll() + (listingListKey to sortFilterKey)
        preferences.edit().putString(DEFAULT_LISTING_SORT_FILTERS, Gson().toJson(sortFilters)).apply()
    }
}
