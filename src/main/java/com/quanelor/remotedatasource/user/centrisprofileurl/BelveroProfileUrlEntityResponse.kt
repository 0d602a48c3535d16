/*
 * Models the reply as a wrapper that holds a Body, which carries the profile url and a
 * PayloadEntity of ProfileId and Hash, under the same keys the deserializer reads.
 */
package com.quanelor.remotedatasource.user.centrisprofileurl

import com.google.gson.annotations.SerializedName

data class BelveroProfileUrlEntityResponse(
    @SerializedName("getBelveroProfileAccessParamsResponse")
    val body: Body
) {
    data class Body(
        @SerializedName("url")
        val url: String,
        @SerializedName("payload")
        val payload: PayloadEntity
    )

    data class PayloadEntity(
        @SerializedName("ProfileId")
        val profileId: String,
        @SerializedName("Hash")
        val hash: String
    )
}
