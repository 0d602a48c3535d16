/*
 * Gson model of the version-change request, whose fields are sent wrapped in one JSON object under
 * the key "getVersionChange".
 */
package com.quanelor.remotedatasource.version.service

import com.google.gson.annotations.SerializedName

data class GetVersionChangeRequest(
    @SerializedName("getVersionChange")
    val request: Body,
) {
    /**
     * Only favoriteListingIds is non-null; an empty list is still sent, as an empty JSON array.
     */
    data class Body(
        @SerializedName("boardId")
        val boardId: String?,
        @SerializedName("refValuesVersion")
        val refValuesVersion: String?,
        @SerializedName("language")
        val language: String?,
        @SerializedName("favoriteListingIds")
        val favoriteListingIds: List<String>,
    )
}
