/*
 * Persists a debug flag as a boolean in shared preferences.
 */
package com.quanelor.localdatasource.applicationconfig

import android.content.Context
import com.quanelor.datasource.local.applicationconfig.IsApplicationDebuggedLocalDataSource

class IsApplicationDebuggedLocalDataSourceImpl(
    private val context: Context
) : IsApplicationDebuggedLocalDataSource {

    companion object {
        private const val IS_APPLICATION_DEBUGGED = "is_application_debugged"
    }

    /**
     * False when never set.
     */
    override fun get(): Boolean =
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).getBoolean(IS_APPLICATION_DEBUGGED, false)

    override fun set(isDebugged: Boolean) {
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putBoolean(IS_APPLICATION_DEBUGGED, isDebugged).apply()
    }
}
