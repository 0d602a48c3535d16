/*
 * Each constant carries the snake_case event name sent to analytics, which is its own constant
 * name lowercased.
 */
package com.quanelor.data.tracker

/**
 * Names of the analytics events.
 */
enum class TrackerKey(val key: String) {
    /**
     * Renaming a key string changes the event name reported, so data recorded before and after
     * would no longer match.
     */
    LISTING_PHOTO("listing_photo"),
    LISTING_SUMMARY("listing_summary"),
    LISTING_DETAILS("listing_details"),
    LISTING_DETAILS_TAB("listing_details_tab"),
    LISTING_SHARE("listing_share"),
    LISTING_PRINT("listing_print"),
    LISTING_ADD_FAVORITE("listing_add_favorite"),
    LISTING_LINK_TO_CONTACT("listing_link_to_contact"),
    SYSTEM_PERMISSION("system_permission"),
    CLEAR_MAP_SEARCH_FILTER_POPUP("clear_map_search_filter_popup"),
    SEARCH_TYPE("search_type"),
    LISTING_TOOLBAR_TYPE("listing_toolbar_type"),
    WEB_SERVICE_CALLS("web_service_calls"),
    STORE_REVIEW_FLOW("store_review_flow"),
}
