/*
 * Counts resumed activities to tell the foreground from the background, and keeps a weak reference
 * to the last resumed activity. It marks a return from the background when a resume follows a
 * UI-hidden memory trim.
 */
package com.alsavia.ui.common

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the activities to tell whether the application is in the foreground, whether it came back from the
 * background, and which activity the user sees.
 */
class ApplicationLifecycleHandler : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Goes up on each resume and down on each pause, so it is 0 between one activity's pause and
     * the next one's resume.
     */
    private var resumedActivities = 0
    private var isInBackground = false
    private var wasInBackground = false
    private var currentActivity: WeakReference<Activity>? = null

    fun wasInBackground() = wasInBackground

    fun isInForeground() = resumedActivities > 0

    fun getCurrentContext(): Context? = currentActivity?.get()

    override fun onActivityResumed(activity: Activity) {
        resumedActivities++
        currentActivity = WeakReference(activity)
        // True only on the first resume after a trim at UI_HIDDEN or above; the next resume sets
        // it back to false.
        wasInBackground = isInBackground
        isInBackground = false
    }

    override fun onActivityPaused(activity: Activity) {
        resumedActivities--
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity, so destroying an older activity does not drop the one now shown.
        if (currentActivity?.get() === activity) currentActivity = null
    }

    override fun onTrimMemory(level: Int) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) isInBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onConfigurationChanged(newConfig: Configuration) = Unit
    override fun onLowMemory() = Unit
}
