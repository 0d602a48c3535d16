package com.evbenix

import android.app.Application
import android.provider.Settings

/**
 * The application that Robolectric creates in place of the manifest's AppBelvero (it looks for the "Test" prefix):
 * the device has its ANDROID_ID before the application starts, as a real device has; Robolectric's has none.
 */
class TestAppBelvero : AppBelvero() {
    override fun onCreate() {
        giveTheDeviceAnId(this)
        super.onCreate()
    }

    companion object {
        const val ANDROID_ID = "0123456789abcdef"

        fun giveTheDeviceAnId(application: Application) =
            Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
    }
}
