package com.alsavia.ui.common.component

import android.app.Activity
import android.widget.Toast
import com.alsavia.BaseDefaultApp

/**
 * The app's toasts; without an activity it is shown from the app's current context.
 */
object AppToast {
    @JvmStatic
    fun makeText(activity: Activity?, text: String, duration: Int): Toast =
        Toast.makeText(activity ?: BaseDefaultApp.getCurrentContext(), text, duration)
}
