package com.quanelor.data.searchresult

/**
 * How listing lists are drawn: the legacy format uses the small listing rows.
 */
enum class ListingListFormat {
    LEGACY,
    MODERN,
}

fun ListingListFormat.isLegacy(): Boolean = this == ListingListFormat.LEGACY
