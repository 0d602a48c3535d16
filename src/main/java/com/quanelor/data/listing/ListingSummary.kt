package com.quanelor.data.listing

import java.io.Serializable

/**
 * A listing as a search lists it; [favoriteStatus] is where the user put it, for a favorites search.
 */
data class ListingSummary(
    val id: String = "",
    val mlsNumber: String? = null,
    val status: String? = null,
    val price: Long? = null,
    val address: String? = null,
    val city: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val propertyType: String? = null,
    val bedrooms: Int? = null,
    val bathrooms: Int? = null,
    val photoUrl: String? = null,
    val favoriteStatus: FavoriteStatusType? = null,
) : Serializable
