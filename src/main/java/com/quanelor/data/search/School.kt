/*
 * Describes a located school whose key prefixes its id, so id "12" gives key "school_12".
 */
package com.quanelor.data.search

data class School(
    val id: String,
    val name: String,
    val address: String,
    val latLng: LatLng
) {
    val key: String
        get() = KEY_PREFIX + id

    companion object {
        private const val KEY_PREFIX = "school_"
    }
}
