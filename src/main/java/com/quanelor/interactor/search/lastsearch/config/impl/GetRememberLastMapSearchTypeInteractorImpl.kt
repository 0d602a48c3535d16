/*
 * Reads the map search type flag from LastSearchConfigLocalDataSource. Its Set counterpart writes
 * through the same data source type.
 */
package com.quanelor.interactor.search.lastsearch.config.impl

import com.quanelor.datasource.local.search.lastsearch.config.LastSearchConfigLocalDataSource
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastMapSearchTypeInteractor

class GetRememberLastMapSearchTypeInteractorImpl(
    private val lastSearchConfigLocalDataSource: LastSearchConfigLocalDataSource
) : GetRememberLastMapSearchTypeInteractor {
    override fun execute() = lastSearchConfigLocalDataSource.isRememberLastMapSearchType()
}
