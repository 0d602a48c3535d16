package com.alsavia.ui.mainmenu

/**
 * The main menu's tabs. The bottom bar's item ids are the ordinals, so MAIN_MENU must stay first.
 */
enum class MainMenuTabKey {
    MAIN_MENU,
    MAP_SEARCH,
    CONTACTS,
    MESSAGES,
    MORE_MENU,
    MY_AGENT,
}
