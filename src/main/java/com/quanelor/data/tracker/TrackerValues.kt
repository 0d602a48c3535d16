/*
 * Enumerates the values analytics events carry, each constant holding its lowercase string rather
 * than its constant name.
 */
package com.quanelor.data.tracker

enum class PermissionTypeTrackingEvent(val key: String) {
    LOCATION("location"),
    NOTIFICATION("notification"),
}

enum class PermissionActionValue(val valueKey: String) {
    /**
     * Granted and denied go out as the strings "true" and "false", not as booleans.
     */
    GRANTED("true"),
    DENIED("false"),
}

enum class ClearMapSearchFilterPopupActionValue(val valueKey: String) {
    CLEAR("clear"),
    CANCEL("cancel"),
}

enum class SearchTypeTrackerEvent(val key: String) {
    MAP("map"),
    LIST("list"),
}

enum class ListingOptionBarTrackerEvent(val key: String) {
    SHARE("share"),
    PRINT("print"),
    FAVORITE("favorite"),
}

enum class StoreReviewActionValue(val key: String) {
    SHOWN("shown"),
    DISMISSED("dismissed"),
}
