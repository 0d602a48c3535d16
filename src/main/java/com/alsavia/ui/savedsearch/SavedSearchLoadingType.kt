/*
 * What the saved-search view model is busy with: nothing, a load or a delete.
 */
package com.alsavia.ui.savedsearch

enum class SavedSearchLoadingType {
    NONE,
    LOADING,
    DELETE,
}
