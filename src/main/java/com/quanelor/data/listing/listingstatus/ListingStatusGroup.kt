package com.quanelor.data.listing.listingstatus

enum class ListingStatusGroupType {
    ACTIVE,
    SOLD,
    EXPIRED,
}

/**
 * A group of listing statuses of the reference values, shown with its color.
 */
data class ListingStatusGroup(
    val key: String = "",
    val type: ListingStatusGroupType,
    val color: String = "",
)
