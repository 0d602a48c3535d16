package com.quanelor.remotedatasource.user.centrisprofileurl

import com.google.gson.annotations.SerializedName

/**
 * Serializes as {"getBelveroProfileAccessParams":{}}.
 */
data class GetBelveroProfileUrlRequest(
    @SerializedName("getBelveroProfileAccessParams")
    val request: Body = Body()
) {
    class Body {
        /**
         * Body has no fields, so any two instances compare equal and share one hash code.
         */
        override fun equals(other: Any?): Boolean {
            return other != null && other is Body
        }

        override fun hashCode(): Int = 0
    }
}
