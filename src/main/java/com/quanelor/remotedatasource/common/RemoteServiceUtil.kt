package com.quanelor.remotedatasource.common

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the values of a back-end reply parsed into maps and lists (see GetRequest), whatever JSON type the back end
 * gave them.
 */
object RemoteServiceUtil {

    /** The back end's date-time, local time: "2024-05-04T13:30:00". */
    private const val DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

    /** A string, number or boolean as text; anything else, or no value, gives null. */
    @JvmStatic
    fun getKeyValueAsString(key: String, map: Map<*, *>?): String? = when (val value = map?.get(key)) {
        is String, is Number, is Boolean -> value.toString()
        else -> null
    }

    @JvmStatic
    fun getKeyValueAsString(key: String, map: Map<*, *>?, defaultValue: String): String =
        getKeyValueAsString(key, map) ?: defaultValue

    /** A boolean, or its "true"/"false" and "1"/"0" forms; anything else gives the default. */
    @JvmStatic
    fun getKeyValueAsBoolean(key: String, map: Map<*, *>?, defaultValue: Boolean): Boolean =
        when (getKeyValueAsString(key, map)?.lowercase(Locale.ROOT)) {
            "true", "1" -> true
            "false", "0" -> false
            else -> defaultValue
        }

    /** A nested object, or an empty map when there is none. */
    @JvmStatic
    fun getKeyValueAsMap(key: String, map: Map<*, *>?): Map<*, *> = map?.get(key) as? Map<*, *> ?: emptyMap<Any, Any>()

    /** Null when the value is missing or not a date-time of the back end. */
    @JvmStatic
    fun getKeyValueAsDateTime(key: String, map: Map<*, *>?): Date? {
        val value = map?.get(key) as? String ?: return null
        return try {
            SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).apply { isLenient = false }.parse(value)
        } catch (e: ParseException) {
            null
        }
    }

    /** The back end sends a list of one element as the element itself: a list stays, null is empty, a value is a list of one. */
    @JvmStatic
    fun toArray(value: Any?): List<Any?> = when (value) {
        null -> emptyList()
        is List<*> -> value
        else -> listOf(value)
    }

    /** One coordinate pair as the back end reads it, with a dot for decimals in every language. */
    @JvmStatic
    fun getLatLngString(latitude: Double, longitude: Double): String =
        String.format(Locale.US, "%.6f,%.6f", latitude, longitude)
}
