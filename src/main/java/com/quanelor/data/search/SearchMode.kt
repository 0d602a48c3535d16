package com.quanelor.data.search

/**
 * What a search results screen searches for.
 */
enum class SearchMode {
    MAP,
    MY_LISTINGS,
    FAVORITES,
    ADVANCED,
    MLS,
    MATRIX_SEARCH,
    INSTAVIEW,
    SAVED_SEARCH,
    AGENT_LISTINGS,
    HOT_SHEET,
    COMPARABLES,
    LISTING_LOCATION,
}
