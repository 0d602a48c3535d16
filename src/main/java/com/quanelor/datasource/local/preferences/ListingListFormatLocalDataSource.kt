/*
 * Stores whether listing lists use the legacy or the modern format.
 */
package com.quanelor.datasource.local.preferences

import com.quanelor.data.searchresult.ListingListFormat

interface ListingListFormatLocalDataSource {
    fun get(): ListingListFormat
    fun set(format: ListingListFormat)
}
