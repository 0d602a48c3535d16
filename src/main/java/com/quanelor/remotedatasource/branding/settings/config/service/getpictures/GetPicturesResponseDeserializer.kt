/*
 * Reads the getPicturesResponse object of a get-pictures reply into a GetPicturesResponse, and
 * each picture is parsed by a new PictureRemoteEntityDeserializer. The pictures field may be a
 * JSON array, a single object, or absent. An array maps element by element, an object becomes a
 * one-item list, and a missing field gives an empty list. If the root is not an object or lacks
 * getPicturesResponse, the call throws instead of returning an empty response.
 */
package com.quanelor.remotedatasource.branding.settings.config.service.getpictures

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.quanelor.remotedatasource.branding.settings.config.service.PictureRemoteEntity
import com.quanelor.remotedatasource.branding.settings.config.service.PictureRemoteEntityDeserializer

import java.lang.reflect.Type

internal class GetPicturesResponseDeserializer : JsonDeserializer<GetPicturesResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): GetPicturesResponse {

        val response = json.asJsonObject.get("getPicturesResponse").asJsonObject

        return response.toGetPicturesResponse()
    }

    private fun JsonObject.toGetPicturesResponse(): GetPicturesResponse {
        val pictures = toPictureList()
        return GetPicturesResponse(
            GetPicturesResponse.Body(
                pictures = pictures,
            ),
        )
    }

    private fun JsonObject.toPictureList(): List<PictureRemoteEntity> {
        if (!has("pictures")) return emptyList()

        val element = get("pictures")
        return if (element.isJsonArray) {
            element.asJsonArray.toPictureList()
        } else {
            try {
                // A single picture may come as an object instead of a list;
                // anything that cannot be read as one yields an empty list.
                listOf(PictureRemoteEntityDeserializer().deserialize(element.asJsonObject))
            } catch (exception: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Unlike the single-object path, nothing is caught here, so one element that is not an object
     * or fails to parse aborts the whole response.
     */
    private fun JsonArray.toPictureList() =
        this.map {
            PictureRemoteEntityDeserializer().deserialize(it.asJsonObject)
        }
}
