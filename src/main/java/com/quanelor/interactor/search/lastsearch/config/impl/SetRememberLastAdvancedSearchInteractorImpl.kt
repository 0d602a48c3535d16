/*
 * Writes the advanced search flag through LastSearchConfigLocalDataSource. Its Get counterpart
 * reads through the same data source type.
 */
package com.quanelor.interactor.search.lastsearch.config.impl

import com.quanelor.datasource.local.search.lastsearch.config.LastSearchConfigLocalDataSource
import com.quanelor.interactor.search.lastsearch.config.SetRememberLastAdvancedSearchInteractor

class SetRememberLastAdvancedSearchInteractorImpl(
    private val lastSearchConfigLocalDataSource: LastSearchConfigLocalDataSource
) : SetRememberLastAdvancedSearchInteractor {
    override fun execute(remember: Boolean) = lastSearchConfigLocalDataSource.setRememberLastAdvancedSearch(remember)
}
