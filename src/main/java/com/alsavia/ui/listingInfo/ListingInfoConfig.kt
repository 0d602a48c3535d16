package com.alsavia.ui.listingInfo

import com.quanelor.data.search.SearchMode

/** What the listing screen opens: the listing, and the kind of search it was picked from. */
data class ListingInfoConfig(val listingId: String? = null, val searchMode: SearchMode = SearchMode.MAP)
