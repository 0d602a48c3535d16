/*
 * Declares the listing search call, which carries a READ_TIMEOUT header of 30000 and connect and
 * write headers of 15000, along with its request and answer shapes. GetListingsResponse turns an
 * answer into ListingSearchResults for the criteria that produced it.
 */
package com.alsavia.network

import com.alsavia.ui.utils.UIUtil
import com.google.gson.annotations.SerializedName
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.search.SearchMode
import com.quanelor.data.search.results.ListingSearchResults
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ListingSearchService {

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 30000", "WRITE_TIMEOUT: 15000")
    suspend fun getListings(@Body request: GetListingsRequest): GetListingsResponse
}

/**
 * Serializes as {"getListings":{"searchMode":..,"criteria":{..}}}: the criteria under GetListingsCommon's keys.
 */
data class GetListingsRequest(@SerializedName("getListings") val request: Body) {
    /**
     * Sends the mode as its enum constant name, and passes the criteria map through unchanged.
     */
    constructor(searchMode: SearchMode, criteria: Map<String, Any?>) : this(Body(searchMode.name, criteria))

    data class Body(
        @SerializedName("searchMode") val searchMode: String,
        @SerializedName("criteria") val criteria: Map<String, Any?>,
    )
}

data class GetListingsResponse(@SerializedName("getListingsResponse") val body: Body?) {
    data class Body(
        @SerializedName("listings") val listings: List<ListingSummary>?,
        @SerializedName("totalCount") val totalCount: Int,
    )

    /**
     * A null body or a null list counts as no listings with a total of 0. The results are built
     * with the fixed arguments 1 and 1 and a mutable copy of the criteria, so later changes to
     * that copy leave the caller's map untouched.
     */
    fun toListingSearchResults(criteria: Map<String, Any?>): ListingSearchResults = body?.listings.orEmpty().let {
        UIUtil.getListingSearchResults(it, body?.totalCount ?: 0, 1, 1, criteria.toMutableMap())
    }
}
