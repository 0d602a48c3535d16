/*
 * Returns the whole map from list key to sort filter key in a single read from the local source,
 * not one entry per list.
 */
package com.quanelor.interactor.sortfilter.impl

import com.quanelor.datasource.local.sortfilter.DefaultListingSortFilterLocalDataSource
import com.quanelor.interactor.sortfilter.GetDefaultListingSortFiltersInteractor

class GetDefaultListingSortFiltersInteractorImpl(
    private val defaultListingSortFilterLocalDataSource: DefaultListingSortFilterLocalDataSource
) : GetDefaultListingSortFiltersInteractor {
    override fun execute() = defaultListingSortFilterLocalDataSource.getAll()
}
