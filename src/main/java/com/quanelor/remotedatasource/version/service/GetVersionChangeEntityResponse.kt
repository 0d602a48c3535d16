/*
 * Gson model of the version-change answer: the JSON object under "getVersionChangeResponse"
 * becomes body, which is null when the key is absent.
 */
package com.quanelor.remotedatasource.version.service

import com.google.gson.annotations.SerializedName

data class GetVersionChangeEntityResponse(
    @SerializedName("getVersionChangeResponse")
    val body: Body?,
) {
    /**
     * Every field is nullable, so callers must handle any key the reply leaves out.
     */
    data class Body(
        @SerializedName("boardId")
        val boardId: String?,
        @SerializedName("refValuesVersion")
        val refValuesVersion: String?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("listingIds")
        val listingIds: Map<String, String>?,
    )
}
