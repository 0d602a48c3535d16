package com.quanelor.data.search.suggestion

import java.io.Serializable

/** A place (a point of interest) with its position. */
data class Place(
    val id: String = "",
    val name: String = "",
    val address: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
) : Serializable
