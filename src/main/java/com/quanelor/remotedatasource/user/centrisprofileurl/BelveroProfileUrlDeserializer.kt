/*
 * Parses the JSON reply into a BelveroProfileUrlEntityResponse by hand. It unwraps the
 * getBelveroProfileAccessParamsResponse object, then passes that object to the url and payload
 * extension functions, which fill absent fields with empty strings.
 */
package com.quanelor.remotedatasource.user.centrisprofileurl

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class BelveroProfileUrlDeserializer : JsonDeserializer<BelveroProfileUrlEntityResponse> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BelveroProfileUrlEntityResponse {
        // If the root or this member is missing or is not an object, this throws instead of
        // yielding empty fields.
        val response = json.asJsonObject.get("getBelveroProfileAccessParamsResponse").asJsonObject

        val url = response.toGetBelveroProfileUrlEntity()
        val payload = response.toPayloadEntity()

        return BelveroProfileUrlEntityResponse(BelveroProfileUrlEntityResponse.Body(url, payload))
    }
}
