/*
 * Stores the minimum app version string of an AppVersion in the app's private preferences and
 * rebuilds an AppVersion from it on each read.
 */
package com.quanelor.localdatasource.refvalues

import android.content.Context
import com.quanelor.data.refvalues.AppVersion
import com.quanelor.datasource.local.refvalues.AppVersionLocalDataSource

class AppVersionLocalDataSourceImpl(
    private val context: Context
) : AppVersionLocalDataSource {

    companion object {
        private const val MIN_APP_VERSION = "min_app_version"
    }

    /**
     * Before any update, minAppVersion is null.
     */
    override fun get() = AppVersion(
        minAppVersion = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).getString(MIN_APP_VERSION, null)
    )

    override fun update(appVersion: AppVersion) {
        // Passing a null minAppVersion to putString removes the entry, so the next get reads null
        // again.
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putString(MIN_APP_VERSION, appVersion.minAppVersion).apply()
    }
}
