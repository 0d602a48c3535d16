/*
 * Reports screen names to Firebase Analytics while the application is active, and remembers the
 * last one reported so callers can skip repeats.
 */
package com.alsavia.firebase.analytics

import android.app.Activity
import com.google.firebase.analytics.FirebaseAnalytics
import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor
import org.koin.java.KoinJavaComponent.inject

object ScreenViewLogger {

    private var lastTrackedScreen: String = ""

    fun logScreenName(activity: Activity, screenName: String) {
        if (inject(IsApplicationActiveInteractor::class.java).value.execute()) {
            FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, screenName, null)
            lastTrackedScreen = screenName
        }
    }

    /**
     * Returns false for an empty name or a repeat. lastTrackedScreen changes only when logging
     * ran, so a call made while the app is inactive leaves it unchanged.
     */
    fun isScreenMustBeTracked(screenName: String) =
            screenName.isNotEmpty() && screenName != lastTrackedScreen
}
