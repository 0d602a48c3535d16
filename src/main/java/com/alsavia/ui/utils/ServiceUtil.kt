package com.alsavia.ui.utils

import android.app.Activity
import android.content.Intent
import com.alsavia.ui.MainActivity

object ServiceUtil {
    const val EXTRA_SKIP_PUBLIC_WELCOME_SCREEN = "skip_public_welcome_screen"

    /**
     * Starts the app again from its launcher, on a new task; the activity's task is closed.
     */
    @JvmStatic
    fun restartApplication(skipPublicWelcomeScreen: Boolean, activity: Activity?) {
        activity ?: return
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(EXTRA_SKIP_PUBLIC_WELCOME_SCREEN, skipPublicWelcomeScreen)
        )
        activity.finishAffinity()
    }
}
