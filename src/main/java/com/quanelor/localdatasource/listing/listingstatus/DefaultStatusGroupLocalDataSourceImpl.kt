/*
 * Stores the default search listing status groups in the appStateZ shared preferences file as a
 * set of their keys. getAll turns the stored keys back into groups through
 * listingStatusGroupLocalDataSource, update overwrites the whole set, and clean removes it.
 */
package com.quanelor.localdatasource.listing.listingstatus

import android.content.Context
import com.quanelor.data.listing.listingstatus.ListingStatusGroup
import com.quanelor.datasource.local.listing.listingstatus.DefaultStatusGroupLocalDataSource
import com.quanelor.datasource.local.listing.listingstatus.ListingStatusGroupLocalDataSource

class DefaultStatusGroupLocalDataSourceImpl(
    private val context: Context,
    private val listingStatusGroupLocalDataSource: ListingStatusGroupLocalDataSource,
) : DefaultStatusGroupLocalDataSource {
    companion object {
        private const val DEFAULT_SEARCH_LISTING_STATUS_GROUPS_KEY =
            "default_search_listing_status_groups"
    }

    override fun getAll(): List<ListingStatusGroup> {
        val preferences = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)
        preferences.getStringSet(DEFAULT_SEARCH_LISTING_STATUS_GROUPS_KEY, null)?.let {
            // A set keeps no order, so the returned groups need not follow the order passed to
            // update; getFromGroupKeys decides which keys resolve to groups.
            return listingStatusGroupLocalDataSource.getFromGroupKeys(it.toList())
        }
        // This empty list covers both a fresh install and the state after clean.
        return emptyList()
    }

    override fun update(listingStatusGroups: List<ListingStatusGroup>) {
        val preferences = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putStringSet(
            DEFAULT_SEARCH_LISTING_STATUS_GROUPS_KEY,
            listingStatusGroups.map { it.key }.toSet()
        )
        editor.apply()
    }

    override fun clean() {
        val preferences = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.remove(DEFAULT_SEARCH_LISTING_STATUS_GROUPS_KEY)
        editor.apply()
    }

}
