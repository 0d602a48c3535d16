/*
 * Saves a chosen listing list format through the local data source, then sends the same format to
 * analytics as a lowercased user property.
 */
package com.quanelor.localdatasource.preferences

import com.quanelor.data.searchresult.ListingListFormat
import com.quanelor.datasource.local.preferences.ListingListFormatLocalDataSource
import com.quanelor.datasource.local.preferences.SetListingListFormatInteractor
import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource

/**
 * Stores the listing list format and tags analytics with it.
 */
class SetListingListFormatInteractorImpl(
    private val listingListFormatLocalDataSource: ListingListFormatLocalDataSource,
    private val analyticsRemoteDataSource: AnalyticsRemoteDataSource,
) : SetListingListFormatInteractor {

    companion object {
        /**
         * The analytics property name has the same text as the preferences key, but the two are
         * separate constants and can change apart.
         */
        private const val LISTING_LIST_FORMAT_PROPERTY = "listing_list_format"
    }

    override fun execute(format: ListingListFormat) {
        listingListFormatLocalDataSource.set(format)
        // Lowercasing turns MODERN into "modern" for analytics only; the value saved on the line
        // before keeps the exact enum name.
        analyticsRemoteDataSource.setUserProperty(LISTING_LIST_FORMAT_PROPERTY, format.name.lowercase())
    }
}
