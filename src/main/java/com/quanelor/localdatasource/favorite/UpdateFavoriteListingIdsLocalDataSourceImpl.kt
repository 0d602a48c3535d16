/*
 * Inserts listing ids into the favorites table inside one transaction. Existing rows are kept, so
 * DoVersionChangesInteractorImpl clears the table before calling this to replace its contents.
 */
package com.quanelor.localdatasource.favorite

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.quanelor.datasource.local.favorite.UpdateFavoriteListingIdsLocalDataSource
import com.quanelor.utility.DatabaseHelperWrapper
import com.quanelor.utility.DatabaseHelperWrapper.Companion.FAVORITE
import com.quanelor.utility.DatabaseHelperWrapper.Companion.FAVORITE_LISTING_ID

class UpdateFavoriteListingIdsLocalDataSourceImpl(
    private val databaseHelperWrapper: DatabaseHelperWrapper
) : UpdateFavoriteListingIdsLocalDataSource {

    override fun update(listingIds: List<String>) {
        val database = databaseHelperWrapper.writableDatabase
        // One transaction, so either all the inserts are kept or none of them.
        database.beginTransaction()
        try {
            listingIds.forEach {
                // CONFLICT_IGNORE skips a row that breaks a table constraint instead of failing
                // the whole batch.
                database.insertWithOnConflict(
                    FAVORITE, null, ContentValues().apply { put(FAVORITE_LISTING_ID, it) }, SQLiteDatabase.CONFLICT_IGNORE
                )
            }
            // Marked successful only after every insert has run; an exception skips this line, and
            // endTransaction then rolls back.
            database.setTransactionSuccessful()
        } finally {
            // Always ends the transaction, committing it or rolling it back.
            database.endTransaction()
        }
    }
}
