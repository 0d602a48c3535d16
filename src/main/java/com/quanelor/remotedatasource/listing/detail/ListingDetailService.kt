/*
 * Retrofit calls that post to the service's base URL with the operation name as the body's key.
 * Each reads its reply from that name plus "Response".
 */
package com.quanelor.remotedatasource.listing.detail

import com.google.gson.annotations.SerializedName
import com.quanelor.data.listing.ListingSummary
import retrofit2.http.Body
import retrofit2.http.POST

/** A listing's own data and its photos' addresses. */
internal interface ListingDetailService {
    @POST("./")
    suspend fun getListingDetail(@Body request: ListingRequest): ListingDetailEntity

    @POST("./")
    suspend fun getListingPhotos(@Body request: ListingRequest): ListingPhotosEntity
}

/**
 * The private constructor and the two factories keep exactly one field set. With Gson's default
 * settings null fields are left out, so detail("7") posts {"getListingDetail":{"listingId":"7"}}.
 */
internal class ListingRequest private constructor(
    @SerializedName("getListingDetail") val detail: Body?,
    @SerializedName("getListingPhotos") val photos: Body?,
) {
    class Body(val listingId: String)

    companion object {
        fun detail(listingId: String) = ListingRequest(Body(listingId), null)
        fun photos(listingId: String) = ListingRequest(null, Body(listingId))
    }
}

/**
 * The body and the listing are each null when the reply lacks them.
 */
internal class ListingDetailEntity(@SerializedName("getListingDetailResponse") val body: Body?) {
    class Body(val listing: ListingSummary?)
}

internal class ListingPhotosEntity(@SerializedName("getListingPhotosResponse") val body: Body?) {
    class Body(val photos: List<String>?)
}
