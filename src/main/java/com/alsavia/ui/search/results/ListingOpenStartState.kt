package com.alsavia.ui.search.results

/**
 * How a listing opened in a bottom sheet first shows: the sheet fully open, or only its peek.
 */
enum class ListingOpenStartState {
    EXPANDED,
    COLLAPSED,
}
