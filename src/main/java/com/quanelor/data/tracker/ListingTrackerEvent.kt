package com.quanelor.data.tracker

/**
 * The listing an analytics event is about.
 */
data class ListingTrackerEvent(val mlsNumber: String)
