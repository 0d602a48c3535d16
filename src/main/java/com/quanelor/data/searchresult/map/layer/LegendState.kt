/*
 * Whether the map legend is hidden or shown to the user.
 */
package com.quanelor.data.searchresult.map.layer

enum class LegendState {
    HIDDEN,
    VISIBLE,
}
