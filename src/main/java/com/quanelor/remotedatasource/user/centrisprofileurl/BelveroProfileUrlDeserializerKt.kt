/*
 * Extension functions that read the url and the payload from the unwrapped response object. When a
 * key is absent, each returns empty strings, and each passes "" as the default to parseString.
 */
@file:JvmName("BelveroProfileUrlDeserializerKt")

package com.quanelor.remotedatasource.user.centrisprofileurl

import com.google.gson.JsonObject
import com.quanelor.remotedatasource.common.parseString

fun JsonObject.toGetBelveroProfileUrlEntity(): String {
    return when (this.has("url")) {
        false -> ""
        true -> parseString("url", "")
    }
}

fun JsonObject.toPayloadEntity(): BelveroProfileUrlEntityResponse.PayloadEntity {
    if (!this.has("payload")) return BelveroProfileUrlEntityResponse.PayloadEntity("", "")

    // When payload is present it must be a JSON object, and any other JSON type throws here.
    val payloadJsonObject = this.get("payload").asJsonObject
    val profileId = payloadJsonObject.parseString("ProfileId", "")
    val hash = payloadJsonObject.parseString("Hash", "")

    return BelveroProfileUrlEntityResponse.PayloadEntity(profileId, hash)
}
