package com.quanelor.remotedatasource.remoteconfig

import com.google.gson.JsonParser
import com.quanelor.data.ViewTourConfig
import com.quanelor.remotedatasource.common.parseString

/**
 * Reads the JSON array of view tour pages; text that is no such array gives no page.
 */
internal class ViewTourConfigDeserializer {
    fun deserialize(json: String): List<ViewTourConfig> = try {
        JsonParser.parseString(json).asJsonArray.map { element ->
            element.asJsonObject.run {
                ViewTourConfig(
                    language = parseString("language", ""),
                    title = parseString("title", ""),
                    description = parseString("description", ""),
                    imageUrl = parseString("imageUrl", ""),
                )
            }
        }
    } catch (e: RuntimeException) {
        emptyList()
    }
}
