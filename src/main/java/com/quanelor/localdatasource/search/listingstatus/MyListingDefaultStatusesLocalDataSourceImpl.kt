/*
 * Stores a set of listing status keys as a string set in the app's private preferences and returns
 * it as a set.
 */
package com.quanelor.localdatasource.search.listingstatus

import android.content.Context
import com.quanelor.datasource.local.search.listingstatus.MyListingDefaultStatusesLocalDataSource

class MyListingDefaultStatusesLocalDataSourceImpl(
    private val context: Context
) : MyListingDefaultStatusesLocalDataSource {

    companion object {
        private const val MY_LISTING_DEFAULT_STATUSES = "my_listing_default_statuses"
    }

    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    /**
     * With nothing stored, the result is an empty set, never null.
     */
    override fun get(): Set<String> = preferences.getStringSet(MY_LISTING_DEFAULT_STATUSES, null).orEmpty()

    override fun update(statusKeys: Set<String>) {
        // Each update replaces the whole stored set; keys from earlier updates are not merged in.
        preferences.edit().putStringSet(MY_LISTING_DEFAULT_STATUSES, statusKeys).apply()
    }
}
