package com.quanelor.datasource.local.favorite

interface UpdateFavoriteListingIdsLocalDataSource {
    /** Adds the listings to the favorites; those already there stay once. */
    fun update(listingIds: List<String>)
}
