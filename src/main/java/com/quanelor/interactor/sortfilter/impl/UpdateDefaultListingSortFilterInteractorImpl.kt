/*
 * Updates one list's default sort filter key in the local source. The Get counterpart returns all
 * entries as one map keyed by list.
 */
package com.quanelor.interactor.sortfilter.impl

import com.quanelor.datasource.local.sortfilter.DefaultListingSortFilterLocalDataSource
import com.quanelor.interactor.sortfilter.UpdateDefaultListingSortFilterInteractor

class UpdateDefaultListingSortFilterInteractorImpl(
    private val defaultListingSortFilterLocalDataSource: DefaultListingSortFilterLocalDataSource
) : UpdateDefaultListingSortFilterInteractor {
    override fun execute(listingListKey: String, sortFilterKey: String) =
        defaultListingSortFilterLocalDataSource.update(listingListKey, sortFilterKey)
}
