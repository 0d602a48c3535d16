/*
 * Robolectric shadows that turn Firebase Analytics and Crashlytics calls into records held in
 * companion lists and fields, shared by all instances. Tests read these directly and must call
 * clear, since the records outlive each test.
 */
package com.alsavia.firebase

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Records what the app sends to Firebase Analytics. */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        // Values are read with getString, so a non-string value is recorded as null; a null bundle
        // gives an empty map.
        events += name to params?.keySet()?.associateWith { params.getString(it) }.orEmpty()
    }

    @Implementation
    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {
        // A null screen name is recorded as an empty string.
        screens += screenName.orEmpty()
    }

    @Implementation
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        val events = mutableListOf<Pair<String, Map<String, String?>>>()
        val screens = mutableListOf<String>()
        /**
         * Null means the flag was never set, unlike an explicit false.
         */
        var collectionEnabled: Boolean? = null
        fun clear() { events.clear(); screens.clear(); collectionEnabled = null }
    }
}

/** Records what the app sends to Firebase Crashlytics. */
@Implements(FirebaseCrashlytics::class)
class ShadowFirebaseCrashlytics {
    @Implementation
    fun log(message: String) { logs += message }

    @Implementation
    fun recordException(throwable: Throwable) { exceptions += throwable }

    /**
     * A repeated key keeps only its last value.
     */
    @Implementation
    fun setCustomKey(key: String, value: String) { keys[key] = value }

    @Implementation
    fun setUserId(id: String) { userId = id }

    @Implementation
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) { collectionEnabled = enabled }

    companion object {
        val logs = mutableListOf<String>()
        val exceptions = mutableListOf<Throwable>()
        val keys = mutableMapOf<String, String>()
        var userId: String? = null
        var collectionEnabled: Boolean? = null
        fun clear() { logs.clear(); exceptions.clear(); keys.clear(); userId = null; collectionEnabled = null }
    }
}
