package com.quanelor.datasource.local.sortfilter

/**
 * The sort filter each listing list starts with, by the list's key.
 */
interface DefaultListingSortFilterLocalDataSource {
    fun getAll(): Map<String, String>
    fun update(listingListKey: String, sortFilterKey: String)
}
