package com.quanelor.interactor.sortfilter

interface GetDefaultListingSortFiltersInteractor {
    /** The default sort filter key of each listing list, by the list's key. */
    fun execute(): Map<String, String>
}
