/*
 * Builds a PictureRemoteEntity from a JsonObject field by field: the other string fields go
 * through parseNullableString, and attributes and colors are read only when they are present as
 * JSON objects.
 */
package com.quanelor.remotedatasource.branding.settings.config.service

import com.google.gson.JsonObject
import com.quanelor.remotedatasource.common.parseNullableString

/**
 * Reads one picture; a picture without a "type" string, or with colors that are not all strings,
 * throws.
 */
internal class PictureRemoteEntityDeserializer {
    fun deserialize(json: JsonObject): PictureRemoteEntity = PictureRemoteEntity(
        type = json.get("type").asString,
        presetId = json.parseNullableString("presetId"),
        name = json.parseNullableString("name"),
        content = json.parseNullableString("content"),
        url = json.parseNullableString("url"),
        attributes = json.getObject("attributes")?.let { attributes ->
            PictureRemoteEntity.PictureAttributeRemoteEntity(
                attributes.getObject("colors")?.let {
                    // Once colors is an object, header, main and secondary must all be present;
                    // for a missing one, get returns null and the asString call then throws.
                    PictureRemoteEntity.PictureColorsRemoteEntity(
                        header = it.get("header").asString,
                        main = it.get("main").asString,
                        secondary = it.get("secondary").asString,
                    )
                },
            )
        },
    )

    /**
     * A missing key, a JSON null or a non-object value all give null, so an attributes or colors
     * value of the wrong shape is skipped instead of throwing.
     */
    private fun JsonObject.getObject(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
}
