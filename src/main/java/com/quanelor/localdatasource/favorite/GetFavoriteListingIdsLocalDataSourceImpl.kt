/*
 * Reads the listing id column of every favorites row into a list of strings.
 */
package com.quanelor.localdatasource.favorite

import com.quanelor.datasource.local.favorite.GetFavoriteListingIdsLocalDataSource
import com.quanelor.utility.DatabaseHelperWrapper
import com.quanelor.utility.DatabaseHelperWrapper.Companion.FAVORITE
import com.quanelor.utility.DatabaseHelperWrapper.Companion.FAVORITE_LISTING_ID

class GetFavoriteListingIdsLocalDataSourceImpl(
    private val databaseHelperWrapper: DatabaseHelperWrapper
) : GetFavoriteListingIdsLocalDataSource {

    /**
     * use closes the cursor even if reading throws. Each row is reached by position, so the list
     * has exactly cursor.count entries, and is empty for an empty table.
     */
    override fun get(): List<String> =
        databaseHelperWrapper.readableDatabase.query(FAVORITE, arrayOf(FAVORITE_LISTING_ID), null, null, null, null, null)
            .use { cursor -> List(cursor.count) { cursor.moveToPosition(it); cursor.getString(0) } }
}
