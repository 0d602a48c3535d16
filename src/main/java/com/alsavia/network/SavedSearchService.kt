/*
 * Declares the calls that read the user's saved searches and delete some of them by id. Each call
 * is posted to the base URL under its own envelope with 15000 timeout headers. Both answers wrap
 * their list in a body that may be missing, so callers default both levels.
 */
package com.alsavia.network

import com.alsavia.data.SavedSearch
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SavedSearchService {

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun getSavedSearches(@Body request: GetSavedSearchesRequest): GetSavedSearchesResponse

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun deleteSavedSearches(@Body request: DeleteSavedSearchesRequest): DeleteSavedSearchesResponse
}

/** {"getSavedSearches":{"matrix":..}}: the user's saved searches, or its matrix ones. */
data class GetSavedSearchesRequest(@SerializedName("getSavedSearches") val request: Body) {
    data class Body(@SerializedName("matrix") val matrix: Boolean)
}

data class GetSavedSearchesResponse(@SerializedName("getSavedSearchesResponse") val body: Body?) {
    data class Body(@SerializedName("savedSearches") val savedSearches: List<SavedSearch>?)
}

/** {"deleteSavedSearches":{"ids":[..]}} */
data class DeleteSavedSearchesRequest(@SerializedName("deleteSavedSearches") val request: Body) {
    /**
     * The ids go as a JSON array, and an empty list sends [].
     */
    data class Body(@SerializedName("ids") val ids: List<String>)
}

data class DeleteSavedSearchesResponse(@SerializedName("deleteSavedSearchesResponse") val body: Body?) {
    /**
     * Holds the ids the answer reports as deleted, which a caller can compare with the ids it
     * sent. A null body or list reports no ids.
     */
    data class Body(@SerializedName("deletedIds") val deletedIds: List<String>?)
}
