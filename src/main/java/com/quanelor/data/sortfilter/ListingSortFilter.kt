package com.quanelor.data.sortfilter

/**
 * How a list of listings is sorted.
 */
enum class ListingSortFilter {
    PRICE_ASCENDING,
    PRICE_DESCENDING,
}
