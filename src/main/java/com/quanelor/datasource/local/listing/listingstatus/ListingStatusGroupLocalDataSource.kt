package com.quanelor.datasource.local.listing.listingstatus

import com.quanelor.data.listing.listingstatus.ListingStatusGroup

/**
 * Every status group of the reference values.
 */
interface ListingStatusGroupLocalDataSource {
    fun getFromGroupKeys(groupKeys: List<String>): List<ListingStatusGroup>
    fun update(listingStatusGroups: List<ListingStatusGroup>)
}
