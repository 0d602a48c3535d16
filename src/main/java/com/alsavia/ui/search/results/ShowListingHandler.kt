package com.alsavia.ui.search.results

import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.listing.favorite.FavoritesInfo
import com.quanelor.data.search.SearchMode

/**
 * A host that shows a listing picked in one of its screens, among the listings it was picked from.
 */
interface ShowListingHandler {
    fun showListing(
        searchMode: SearchMode,
        listing: ListingSummary,
        listings: List<ListingSummary>,
        favoriteStatusType: FavoriteStatusType,
        favoritesInfo: FavoritesInfo,
        openStartState: ListingOpenStartState,
    )
}
