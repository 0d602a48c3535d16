/*
 * Names the Firebase Remote Config parameters the app reads, and pairs each constant with the
 * exact parameter string passed to the Remote Config getters.
 */
package com.quanelor.remotedatasource.remoteconfig

/**
 * FirebaseRemoteConfigKeys.
 */
enum class FirebaseRemoteConfigKey(val key: String) {
    ALLOW_SEARCH_CRITERIA_ADDRESS("Allow_SearchCriteria_Address"),
    ALLOW_AUTOCOMPLETE_POI("Allow_Autocomplete_POI"),
    @Suppress("unused")
    ALLOW_AUTOCOMPLETE_EMPLACEMENT("Allow_Autocomplete_Emplacement"),
    ALLOW_MAP_OPTIONS_POI("Allow_MapOptions_POI"),
    ALLOW_MAP_OPTIONS_DRAWING("Allow_MapOptions_Drawing"),
    @Suppress("unused")
    ALLOW_MEMBERS_IMPORT("Allow_Members_Import"),
    SHOW_VIEWTOURS("Show_Viewtours"),
    ENABLE_STORE_REVIEW_FLOW("Enable_StoreReview_Flow"),
    /**
     * This key does not match the constant's name, so lookups must use key, never name.
     */
    REALIST_SETUP("GPL_Config"),
    HIDE_LIVING_AREA_SEARCH_CRITERIA("Hide_Search_LivingArea")
}
