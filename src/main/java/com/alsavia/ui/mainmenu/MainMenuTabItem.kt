package com.alsavia.ui.mainmenu

/**
 * A tab of the bottom bar; its menu item id is the key's ordinal.
 */
data class MainMenuTabItem(val key: MainMenuTabKey, val label: CharSequence, val iconResId: Int) {
    val id: Int = key.ordinal
}
