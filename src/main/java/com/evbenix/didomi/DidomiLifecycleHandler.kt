/*
 * Hands each resumed screen to Didomi so it can show its consent UI there; every other callback
 * does nothing.
 */
package com.evbenix.didomi

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi

/**
 * Lets Didomi show its consent notice over each screen that can host it.
 */
class DidomiLifecycleHandler : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        // setupUI runs on every resume, including a return to the same screen, and activities that
        // are not a FragmentActivity are skipped.
        if (activity is FragmentActivity) Didomi.getInstance().setupUI(activity)
    }
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
