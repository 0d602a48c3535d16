package com.quanelor.data.searchresult.map.layer

/**
 * A layer the map can show, by key, and whether it is the one shown.
 */
data class MapLayerOption(val key: String, val isSelected: Boolean)
