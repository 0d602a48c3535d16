/*
 * Writes the map search type flag through LastSearchConfigLocalDataSource. Its Get counterpart
 * reads through the same data source type.
 */
package com.quanelor.interactor.search.lastsearch.config.impl

import com.quanelor.datasource.local.search.lastsearch.config.LastSearchConfigLocalDataSource
import com.quanelor.interactor.search.lastsearch.config.SetRememberLastMapSearchTypeInteractor

class SetRememberLastMapSearchTypeInteractorImpl(
    private val lastSearchConfigLocalDataSource: LastSearchConfigLocalDataSource
) : SetRememberLastMapSearchTypeInteractor {
    override fun execute(remember: Boolean) = lastSearchConfigLocalDataSource.setRememberLastMapSearchType(remember)
}
