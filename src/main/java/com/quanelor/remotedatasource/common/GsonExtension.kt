package com.quanelor.remotedatasource.common

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * @param key the key for which the parameter is parsed
 * @param defaultValue a default value that will be returned if the value is unavailable or invalid
 *
 * @return the parsed String
 */
fun JsonObject.parseString(key: String, defaultValue: String): String {
    // has() is also true for an explicit JSON null; asString then throws, so that case returns
    // defaultValue too.
    return if (has(key)) {
        try {
            get(key).asString
        } catch (e: Exception) {
            defaultValue
        }
    } else {
        defaultValue
    }
}

/**
 * @param key the key for which the parameter is parsed
 *
 * @return the parsed String
 */
fun JsonObject.parseNullableString(key: String): String? {
    return if (has(key)) {
        try {
            get(key).asString
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
}

/**
 * @param key the key for which the parameter is parsed
 *
 * @return the parsed list of strings, an empty list if the key is missing
 */
fun JsonObject.parseStringList(key: String): List<String> =
    get(key)?.let { json ->
        if (json.isJsonArray) {
            // There is no catch here. An explicit JSON null, or a nested array or object, throws
            // to the caller.
            json.asJsonArray.map { it.asString }
        } else {
            // A single value becomes a one-element list, e.g. "a" gives ["a"].
            listOf(json.asString)
        }
    } ?: listOf()

/**
 * @param key the key for which the parameter is parsed
 * @param defaultValue a default value that will be returned if the value is unavailable or invalid
 *
 * @return the parsed Long
 */
fun JsonObject.parseLong(key: String, defaultValue: Long): Long {
    return if (has(key)) {
        try {
            get(key).asLong
        } catch (e: Exception) {
            defaultValue
        }
    } else {
        defaultValue
    }
}

/**
 * @param key the key for which the parameter is parsed
 * @param defaultValue a default value that will be returned if the value is unavailable or invalid
 *
 * @return the parsed Int
 */
fun JsonObject.parseInt(key: String, defaultValue: Int): Int {
    // toInt keeps only the low 32 bits, so 4294967297 becomes 1.
    return parseLong(key, defaultValue.toLong()).toInt()
}

/**
 * @param key the key for which the parameter is parsed
 * @param defaultValue a default value that will be returned if the value is unavailable or invalid
 *
 * @return the parsed map of String to String
 */
fun JsonObject.parseMapOfString(key: String, defaultValue: Map<String, String>): Map<String, String> {
    return if (has(key)) {
        try {
            val type = object : TypeToken<Map<String, String>>() {}.type
            // The value is written back to text and parsed again. Any parse failure returns
            // defaultValue.
            Gson().fromJson(get(key).toString(), type)
        } catch (e: Exception) {
            defaultValue
        }
    } else {
        defaultValue
    }
}

/**
 * @param key the key for which the parameter is parsed
 * @param defaultValue a default value that will be returned if the value is unavailable or invalid
 *
 * @return the parsed Boolean
 */
fun JsonObject.parseIntToBoolean(key: String, defaultValue: Boolean): Boolean {
    return if (has(key)) {
        try {
            // Only 1 counts as true. parseInt already turns a non-numeric value into 0, so such a
            // value yields false, not defaultValue.
            parseInt(key, 0) == 1
        } catch (e: Exception) {
            defaultValue
        }
    } else {
        defaultValue
    }
}
