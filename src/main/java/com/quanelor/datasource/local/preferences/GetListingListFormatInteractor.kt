/*
 * Reads the listing list format as a single non-null value.
 */
package com.quanelor.datasource.local.preferences

import com.quanelor.data.searchresult.ListingListFormat

interface GetListingListFormatInteractor {
    fun execute(): ListingListFormat
}
