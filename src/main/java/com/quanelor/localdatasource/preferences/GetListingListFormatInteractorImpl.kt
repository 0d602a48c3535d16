/*
 * Returns the listing list format from ListingListFormatLocalDataSource unchanged.
 */
package com.quanelor.localdatasource.preferences

import com.quanelor.datasource.local.preferences.GetListingListFormatInteractor
import com.quanelor.datasource.local.preferences.ListingListFormatLocalDataSource

class GetListingListFormatInteractorImpl(
    private val listingListFormatLocalDataSource: ListingListFormatLocalDataSource
) : GetListingListFormatInteractor {
    override fun execute() = listingListFormatLocalDataSource.get()
}
