/*
 * Persists the listing list format as its enum name in the app's private preferences and reads it
 * back, returning MODERN when nothing has been stored yet.
 */
package com.quanelor.localdatasource.preferences

import android.content.Context
import com.quanelor.data.searchresult.ListingListFormat
import com.quanelor.datasource.local.preferences.ListingListFormatLocalDataSource

class ListingListFormatLocalDataSourceImpl(
    private val context: Context
) : ListingListFormatLocalDataSource {

    companion object {
        private const val LISTING_LIST_FORMAT = "listing_list_format"
    }

    /**
     * A stored name that matches no ListingListFormat constant makes valueOf throw rather than
     * fall back to MODERN.
     */
    override fun get(): ListingListFormat =
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).getString(LISTING_LIST_FORMAT, null)
            ?.let { ListingListFormat.valueOf(it) } ?: ListingListFormat.MODERN

    override fun set(format: ListingListFormat) {
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putString(LISTING_LIST_FORMAT, format.name).apply()
    }
}
