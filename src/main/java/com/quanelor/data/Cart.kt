package com.quanelor.data

import com.google.gson.annotations.SerializedName

/**
 * A basket of listings kept for a contact; a matrix cart comes from the board's system and is not managed here.
 */
data class Cart(
    @SerializedName("id") val id: Long,
    @SerializedName("description") val description: String,
    @SerializedName("listingCount") val listingCount: Int,
    @SerializedName("isMatrix") val isMatrix: Boolean,
)
