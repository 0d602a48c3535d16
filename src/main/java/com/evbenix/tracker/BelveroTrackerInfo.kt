package com.evbenix.tracker

/**
 * One usage event as Belvero's statistics record it: the device form factor, the event and its value.
 */
data class BelveroTrackerInfo(val platform: Platform, val event: String, val value: String = "") {
    enum class Platform(val key: String) {
        ANDROID_PHONE("android_phone"),
        ANDROID_TABLET("android_tablet"),
    }
}
