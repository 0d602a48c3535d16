/*
 * Checks that the view-tour deserializer reads a JSON array of pages with missing fields as empty
 * strings, and gives an empty list for input that is not such an array.
 */
package com.quanelor.remotedatasource.remoteconfig

import com.quanelor.data.ViewTourConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class ViewTourConfigDeserializerTest {

    @Test
    fun pagesAreReadWithMissingFieldsEmptyAndOtherTextGivesNoPage() {
        val deserializer = ViewTourConfigDeserializer()

        assertEquals(
            listOf(ViewTourConfig("fr", "Carte", "", "https://i.test/1.png"), ViewTourConfig("", "", "Vue", "")),
            deserializer.deserialize(
                """[{"language": "fr", "title": "Carte", "imageUrl": "https://i.test/1.png"}, {"description": "Vue"}]"""
            )
        )
        // Truncated JSON, a lone object and an array of numbers each give an empty list rather
        // than an exception.
        listOf("[", """{"title": "Carte"}""", "[1]").forEach {
            assertEquals(emptyList<ViewTourConfig>(), deserializer.deserialize(it))
        }
    }
}
