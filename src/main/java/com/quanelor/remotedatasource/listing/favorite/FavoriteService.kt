package com.quanelor.remotedatasource.listing.favorite

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.quanelor.data.listing.FavoriteStatusType
import retrofit2.http.Body
import retrofit2.http.POST

/** The statuses the signed-in user gave listings; a listing without one is in none of the user's lists. */
internal interface FavoriteService {
    @POST("./")
    suspend fun getFavoriteStatuses(@Body request: GetFavoriteStatusesRequest): FavoriteStatusesEntity

    /** A null status takes the listings out of the user's lists. */
    @POST("./")
    suspend fun updateFavorites(@Body request: UpdateFavoritesRequest): JsonObject
}

internal class GetFavoriteStatusesRequest(listingIds: List<String>) {
    @SerializedName("getFavoriteStatuses")
    val body = mapOf("listingIds" to listingIds)
}

internal class UpdateFavoritesRequest(listingIds: List<String>, status: FavoriteStatusType?) {
    @SerializedName("updateFavorites")
    val body = mapOf("listingIds" to listingIds, "status" to status)
}

internal class FavoriteStatusesEntity(@SerializedName("getFavoriteStatusesResponse") val body: Body?) {
    class Body(val favorites: List<Entry>?)
    class Entry(val listingId: String?, val status: FavoriteStatusType?)
}
