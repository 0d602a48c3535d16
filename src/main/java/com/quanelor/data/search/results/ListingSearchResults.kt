package com.quanelor.data.search.results

import com.quanelor.data.listing.ListingSummary

/**
 * A page of the listings a search found, with the criteria it was run with.
 */
class ListingSearchResults(
    val listings: List<ListingSummary> = emptyList(),
    val totalCount: Int = 0,
    val page: Int = 0,
    val pageCount: Int = 0,
    val searchCriteria: Map<String, Any?> = emptyMap(),
)
