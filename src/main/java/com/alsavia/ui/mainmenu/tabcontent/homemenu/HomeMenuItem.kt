/*
 * Names the home grid's tile keys and defines the tile, whose mutable badgeCount starts at zero.
 */
package com.alsavia.ui.mainmenu.tabcontent.homemenu

enum class HomeMenuItemKey {
    MAP_SEARCH,
    ADVANCED_SEARCH,
    MLS_SEARCH,
    SAVED_SEARCHES,
    MY_LISTINGS,
    MY_FAVORITES,
}

/**
 * A tile of the home grid.
 */
class HomeMenuItem(val key: HomeMenuItemKey, val label: String, val iconResId: Int) {
    var badgeCount: Int = 0
}
