package com.quanelor.data.searchresult.map

/**
 * The base map drawn under the pins.
 */
enum class MapType {
    NORMAL,
    SATELLITE,
    TERRAIN,
}
