/*
 * Declares two lookups, both posted to the base URL with 15000 timeout headers. Typed text within
 * a map area yields emplacement and place suggestions, and a place id yields its full Place. The
 * two calls do not depend on each other, and in each answer the body and its contents may be null.
 */
package com.alsavia.network

import com.google.gson.annotations.SerializedName
import com.quanelor.data.search.suggestion.Emplacement
import com.quanelor.data.search.suggestion.Place
import com.quanelor.data.search.suggestion.PlaceSummary
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SearchSuggestionService {

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun getSearchSuggestions(@Body request: GetSearchSuggestionsRequest): GetSearchSuggestionsResponse

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun getPlaceDetails(@Body request: GetPlaceDetailsRequest): GetPlaceDetailsResponse
}

/** {"getSearchSuggestions":{"text":..,"bounds":{south,west,north,east},"emplacements":..,"places":..}} */
data class GetSearchSuggestionsRequest(@SerializedName("getSearchSuggestions") val request: Body) {
    /**
     * bounds is a free map written as a JSON object, so its keys have to be the south, west, north
     * and east shown in the envelope. The two flags choose which kinds of suggestion to ask for.
     */
    data class Body(
        @SerializedName("text") val text: String,
        @SerializedName("bounds") val bounds: Map<String, Double>,
        @SerializedName("emplacements") val emplacements: Boolean,
        @SerializedName("places") val places: Boolean,
    )
}

data class GetSearchSuggestionsResponse(@SerializedName("getSearchSuggestionsResponse") val body: Body?) {
    /**
     * Either list can be null on its own, so a caller defaults each one separately.
     */
    data class Body(
        @SerializedName("emplacements") val emplacements: List<Emplacement>?,
        @SerializedName("places") val places: List<PlaceSummary>?,
    )
}

/** {"getPlaceDetails":{"placeId":..}} */
data class GetPlaceDetailsRequest(@SerializedName("getPlaceDetails") val request: Body) {
    data class Body(@SerializedName("placeId") val placeId: String)
}

data class GetPlaceDetailsResponse(@SerializedName("getPlaceDetailsResponse") val body: Body?) {
    /**
     * place may be null even when the body is present.
     */
    data class Body(@SerializedName("place") val place: Place?)
}
