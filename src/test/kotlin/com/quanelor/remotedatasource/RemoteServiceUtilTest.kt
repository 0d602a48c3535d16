/*
 * Pins down how the remote-service helpers read loosely typed reply maps. Strings, booleans,
 * nested maps and dates are read from one shared reply map, a single value or null becomes a list,
 * and coordinates are formatted without regard to the default locale.
 */
package com.quanelor.remotedatasource

import com.quanelor.remotedatasource.common.RemoteServiceUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.Locale

class RemoteServiceUtilTest {

    /**
     * One reply map shared by every check; badDate has month 13, so it must fail to parse.
     */
    private val reply = mapOf("s" to "x", "n" to 12L, "d" to 5.5, "b" to true, "one" to "1", "no" to "false",
        "m" to mapOf("k" to "v"), "date" to "2024-05-04T13:30:00", "badDate" to "2024-13-04T13:30:00")

    @Test
    fun stringsBooleansAndMapsAreReadWhateverTheJsonTypeOfTheValue() {
        // Numbers and booleans come back as their text, while a nested map or an absent key gives
        // null.
        assertEquals(listOf("x", "12", "5.5", "true", null, null),
            listOf("s", "n", "d", "b", "m", "absent").map { RemoteServiceUtil.getKeyValueAsString(it, reply) })
        // The default is used for a map value and for a null reply, but not when a string is
        // present.
        assertEquals(listOf("D", "D", "x"), listOf(RemoteServiceUtil.getKeyValueAsString("m", reply, "D"),
            RemoteServiceUtil.getKeyValueAsString("s", null, "D"), RemoteServiceUtil.getKeyValueAsString("s", reply, "D")))

        // The third argument is the default, true for every key but d: "1" reads as true and
        // "false" as false, while "x" falls back to true, the Double 5.5 to false and the absent
        // key to true.
        assertEquals(listOf(true, true, false, true, false, true),
            listOf("b", "one", "no", "s", "d", "absent").map { RemoteServiceUtil.getKeyValueAsBoolean(it, reply, it != "d") })

        assertEquals(mapOf("k" to "v"), RemoteServiceUtil.getKeyValueAsMap("m", reply))
        assertEquals(emptyMap<Any, Any>(), RemoteServiceUtil.getKeyValueAsMap("s", reply))
    }

    @Test
    fun aSingleValueIsAListOfOneAndNoValueAnEmptyList() {
        // Null gives an empty list, a list is returned as it is, and a single map is wrapped in a
        // list of one.
        assertEquals(emptyList<Any>(), RemoteServiceUtil.toArray(null))
        assertEquals(listOf(1L, 2L), RemoteServiceUtil.toArray(listOf(1L, 2L)))
        assertEquals(listOf(mapOf("k" to "v")), RemoteServiceUtil.toArray(mapOf("k" to "v")))
    }

    @Test
    fun datesAreLocalDateTimesAndCoordinatesUseADot() {
        // clear() zeroes the milliseconds, so the expected Date equals a parsed value without
        // fractional seconds, read in the default time zone.
        val expected = Calendar.getInstance().apply { clear(); set(2024, Calendar.MAY, 4, 13, 30, 0) }.time
        assertEquals(listOf(expected, null, null, null),
            listOf("date", "badDate", "n", "absent").map { RemoteServiceUtil.getKeyValueAsDateTime(it, reply) })

        // The default locale is switched to one with a comma decimal separator and restored in
        // finally so later tests are unaffected; the output must still use dots and six decimals.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.FRANCE)
        try {
            assertEquals("45.500000,-73.600000", RemoteServiceUtil.getLatLngString(45.5, -73.6))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
