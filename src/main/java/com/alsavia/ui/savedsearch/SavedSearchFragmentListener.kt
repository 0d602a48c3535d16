package com.alsavia.ui.savedsearch

/** The host of a SavedSearchFragment, told of its multi-select delete mode. */
interface SavedSearchFragmentListener {
    fun nbItemSelectedChanged(nbItemSelected: Int)
    fun enableDeleteMode()
}
