/*
 * Reads the advanced search flag from LastSearchConfigLocalDataSource. Its Set counterpart writes
 * through the same data source type.
 */
package com.quanelor.interactor.search.lastsearch.config.impl

import com.quanelor.datasource.local.search.lastsearch.config.LastSearchConfigLocalDataSource
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastAdvancedSearchInteractor

class GetRememberLastAdvancedSearchInteractorImpl(
    private val lastSearchConfigLocalDataSource: LastSearchConfigLocalDataSource
) : GetRememberLastAdvancedSearchInteractor {
    override fun execute() = lastSearchConfigLocalDataSource.isRememberLastAdvancedSearch()
}
