package com.quanelor.data.search

import java.io.Serializable

/**
 * The area a map shows, by its south-west and north-east corners.
 */
data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) : Serializable
