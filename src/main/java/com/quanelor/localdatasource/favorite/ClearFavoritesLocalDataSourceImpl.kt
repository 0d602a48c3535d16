/*
 * Deletes every row of the favorites table.
 */
package com.quanelor.localdatasource.favorite

import com.quanelor.datasource.local.favorite.ClearFavoritesLocalDataSource
import com.quanelor.utility.DatabaseHelperWrapper
import com.quanelor.utility.DatabaseHelperWrapper.Companion.FAVORITE

class ClearFavoritesLocalDataSourceImpl(
    private val databaseHelperWrapper: DatabaseHelperWrapper
) : ClearFavoritesLocalDataSource {

    override fun clear() {
        // A null where clause and null arguments mean no filter, so all rows go.
        databaseHelperWrapper.writableDatabase.delete(FAVORITE, null, null)
    }
}
