/*
 * Writes a new listing list format in a single call.
 */
package com.quanelor.datasource.local.preferences

import com.quanelor.data.searchresult.ListingListFormat

interface SetListingListFormatInteractor {
    fun execute(format: ListingListFormat)
}
