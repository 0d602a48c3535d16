/*
 * Empties the saved search table in the writable database of DatabaseHelperWrapper; the null where
 * clause is what makes the delete remove every row.
 */
package com.quanelor.localdatasource.savedsearch

import com.quanelor.datasource.local.savedsearch.ClearSavedSearchesLocalDataSource
import com.quanelor.utility.DatabaseHelperWrapper
import com.quanelor.utility.DatabaseHelperWrapper.Companion.SAVED_SEARCH

class ClearSavedSearchesLocalDataSourceImpl(
    private val databaseHelperWrapper: DatabaseHelperWrapper
) : ClearSavedSearchesLocalDataSource {

    override fun clear() {
        databaseHelperWrapper.writableDatabase.delete(SAVED_SEARCH, null, null)
    }
}
