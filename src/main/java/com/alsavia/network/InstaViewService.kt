/*
 * Declares the call that posts a map rectangle under getListingIdsInBounds and reads back the ids
 * of the listings inside it. The call carries CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT
 * headers of 15000 each.
 */
package com.alsavia.network

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface InstaViewService {

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun getListingIdsInBounds(@Body request: GetListingIdsInBoundsRequest): GetListingIdsInBoundsResponse
}

/**
 * Serializes as {"getListingIdsInBounds":{"south":..,"west":..,"north":..,"east":..}}.
 */
data class GetListingIdsInBoundsRequest(@SerializedName("getListingIdsInBounds") val request: Body) {
    data class Body(
        @SerializedName("south") val south: Double,
        @SerializedName("west") val west: Double,
        @SerializedName("north") val north: Double,
        @SerializedName("east") val east: Double,
    )
}

/**
 * Both the body and its id list may be null, so a caller has to default them, for example to an
 * empty list.
 */
data class GetListingIdsInBoundsResponse(@SerializedName("getListingIdsInBoundsResponse") val body: Body?) {
    data class Body(@SerializedName("listingIds") val listingIds: List<String>?)
}
