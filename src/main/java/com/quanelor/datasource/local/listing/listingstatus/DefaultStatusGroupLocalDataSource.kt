package com.quanelor.datasource.local.listing.listingstatus

import com.quanelor.data.listing.listingstatus.ListingStatusGroup

/**
 * The status groups a new search starts with.
 */
interface DefaultStatusGroupLocalDataSource {
    fun getAll(): List<ListingStatusGroup>
    fun update(listingStatusGroups: List<ListingStatusGroup>)
    fun clean()
}
