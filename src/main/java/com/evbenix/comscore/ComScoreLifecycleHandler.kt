/*
 * Reports foreground entry and exit to comScore on each activity resume and pause; the other
 * callbacks do nothing. It must be registered with the Application to receive these callbacks.
 */
package com.evbenix.comscore

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.comscore.Analytics

/**
 * Tells comScore when the user brings the application to the foreground and leaves it.
 */
class ComScoreLifecycleHandler : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) = Analytics.notifyEnterForeground()
    /**
     * Switching activities pauses the old one before the new one resumes, so an exit is followed
     * by an enter.
     */
    override fun onActivityPaused(activity: Activity) = Analytics.notifyExitForeground()
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
