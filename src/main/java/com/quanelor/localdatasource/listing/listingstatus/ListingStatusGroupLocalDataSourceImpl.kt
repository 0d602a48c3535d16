/*
 * Stores all listing status groups as one Gson JSON array string and returns the stored groups
 * whose key is among those asked for. Example: stored [a, b, c] queried with [c, a, z] gives [a,
 * c]; a query with no keys, or nothing stored, gives an empty list.
 */
package com.quanelor.localdatasource.listing.listingstatus

import android.content.Context
import com.google.gson.Gson
import com.quanelor.data.listing.listingstatus.ListingStatusGroup
import com.quanelor.datasource.local.listing.listingstatus.ListingStatusGroupLocalDataSource

class ListingStatusGroupLocalDataSourceImpl(
    private val context: Context
) : ListingStatusGroupLocalDataSource {

    companion object {
        private const val LISTING_STATUS_GROUPS = "listing_status_groups"
    }

    /**
     * The groups come in the stored order; keys of no stored group are left out.
     */
    override fun getFromGroupKeys(groupKeys: List<String>): List<ListingStatusGroup> =
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).getString(LISTING_STATUS_GROUPS, null)
            ?.let { Gson().fromJson(it, Array<ListingStatusGroup>::class.java) }
            ?.filter { it.key in groupKeys } ?: emptyList()

    /**
     * Overwrites the whole stored array, so groups missing from the input are gone afterwards.
     */
    override fun update(listingStatusGroups: List<ListingStatusGroup>) {
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putString(LISTING_STATUS_GROUPS, Gson().toJson(listingStatusGroups)).apply()
    }
}
