package com.quanelor.data.listing.openhouse

import java.io.Serializable
import java.util.Date

/**
 * An open house of a listing: a public visit, or a virtual one at virtualVisitUrl.
 */
data class OpenHouse(
    val id: String = "",
    val title: String = "",
    val type: OpenHouseType = OpenHouseType.PUBLIC,
    val startTime: Date = Date(),
    val endTime: Date = Date(),
    val virtualVisitUrl: String = "",
    val comments: String = "",
) : Serializable
