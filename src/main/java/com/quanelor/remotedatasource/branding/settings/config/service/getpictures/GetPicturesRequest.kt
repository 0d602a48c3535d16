/*
 * The request body of the pictures call, with no fields; GetPicturesService sends it by default.
 */
package com.quanelor.remotedatasource.branding.settings.config.service.getpictures

import com.google.gson.annotations.SerializedName

/**
 * Serializes as {"getPictures":{}}.
 */
data class GetPicturesRequest(
    @SerializedName("getPictures")
    val request: Body = Body(),
) {
    /**
     * Body has no fields, and its equals and hashCode make every instance equal, so any two
     * GetPicturesRequest values compare equal.
     */
    class Body {
        override fun equals(other: Any?): Boolean = other is Body
        override fun hashCode(): Int = 0
    }
}
