package com.quanelor.data.hotsheet

/**
 * The market changes a hot sheet lists.
 */
enum class HotsheetType {
    NEW_LISTINGS,
    PRICE_CHANGES,
}
