/*
 * Pins down the fallback rules of the JsonObject parse extensions. Each reads key k and returns
 * the default, null or an empty list when the value has the wrong shape.
 */
package com.quanelor

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quanelor.remotedatasource.common.*
import org.junit.Assert.*
import org.junit.Test

class GsonExtensionTest {

    private fun json(value: String): JsonObject = JsonParser.parseString("""{"k":$value}""").asJsonObject
    private val absent = JsonObject()

    @Test
    fun stringsAndListsTakePrimitives() {
        // A number is read as its text, so 5.50 stays 5.50, and a one-element array is unwrapped.
        // null, an object or a longer array gives the default.
        assertEquals("5.50", json("5.50").parseString("k", "D"))
        assertEquals("q", json("[\"q\"]").parseString("k", "D"))
        listOf("null", "{}", "[\"q\",\"r\"]").forEach {
            assertEquals("D", json(it).parseString("k", "D"))
            assertNull(json(it).parseNullableString("k"))
        }
        assertEquals(listOf("1", "2"), json("[1,\"2\"]").parseStringList("k"))
        assertEquals(emptyList<String>(), absent.parseStringList("k"))
        assertThrows(UnsupportedOperationException::class.java) { json("[{}]").parseStringList("k") }
    }

    @Test
    fun numbersAndBooleansFallBackToTheDefault() {
        // parseLong truncates 5.9 to 5, but any string falls back, even a numeric one. parseInt of
        // 4294967297 gives 1, the low 32 bits.
        assertEquals(5L, json("5.9").parseLong("k", -9))
        listOf("\"x\"", "\"5.9\"", "null").forEach { assertEquals(-9L, json(it).parseLong("k", -9)) }
        assertEquals(1, json("4294967297").parseInt("k", -9))
        // Only the value 1, even as a string, is true. Any other present value is false, and only
        // an absent key gives the default.
        assertTrue(json("\"1\"").parseIntToBoolean("k", false))
        listOf("2", "\"x\"", "null").forEach { assertFalse(json(it).parseIntToBoolean("k", true)) }
        assertTrue(absent.parseIntToBoolean("k", true))
    }

    @Test
    fun mapsOfStringsTakeAnObjectOfPrimitives() {
        val default = mapOf("d" to "D")
        // Number values are turned into strings. A nested object or a non-object value returns the
        // whole default map.
        assertEquals(mapOf("a" to "1", "b" to "2"), json("{\"a\":\"1\",\"b\":2}").parseMapOfString("k", default))
        listOf("{\"a\":{}}", "\"s\"", "null").forEach { assertEquals(default, json(it).parseMapOfString("k", default)) }
    }
}
