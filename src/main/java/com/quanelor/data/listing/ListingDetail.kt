package com.quanelor.data.listing

import java.io.Serializable

/**
 * A listing as its own screen shows it.
 */
open class ListingDetail(private val summary: ListingSummary) : Serializable {
    fun getSummary(): ListingSummary = summary
}
