package com.quanelor.data.searchresult.map.layer

/**
 * What the colors of the layer shown mean.
 */
data class MapLegend(val items: List<Item> = emptyList()) {
    data class Item(val label: String, val color: Int)
}
