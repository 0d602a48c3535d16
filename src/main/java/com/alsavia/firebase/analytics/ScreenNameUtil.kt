package com.alsavia.firebase.analytics

object ScreenNameUtil {
    /**
     * The screens reported to analytics, by the name they are reported under.
     */
    enum class TrackedScreen(val screenName: String) {
        HOME_MENU("home_menu"),
        MORE("more"),
        SETTINGS("settings"),
        SYNC_CONFIG_SETTINGS("sync_config_settings"),
        SAVED_SEARCHES_LIST("saved_searches_list"),
        MATRIX_SEARCHES_LIST("matrix_searches_list"),
        AGENT_DETAILS("agent_details"),
        CONTACT_DETAILS("contact_details"),
        VIEW_TOUR("view_tour"),
    }
}
