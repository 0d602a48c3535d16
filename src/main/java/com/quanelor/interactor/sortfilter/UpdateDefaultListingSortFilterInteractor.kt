/*
 * Declares setting one list's default sort filter key, looked up by list key.
 */
package com.quanelor.interactor.sortfilter

interface UpdateDefaultListingSortFilterInteractor {
    fun execute(listingListKey: String, sortFilterKey: String)
}
