/*
 * The two saved-search lists; their declared order is the tab order.
 */
package com.alsavia.ui.savedsearch

enum class SavedSearchType {
    SAVED_SEARCH,
    MATRIX_SEARCH,
}
