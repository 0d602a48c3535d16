/*
 * Persists the selected host type as its enum name in shared preferences.
 */
package com.quanelor.localdatasource.hosttype

import android.content.Context
import com.quanelor.data.HostType
import com.quanelor.datasource.local.hosttype.HostTypeLocalDataSource

class HostTypeLocalDataSourceImpl(
    private val context: Context
) : HostTypeLocalDataSource {

    companion object {
        private const val HOST_TYPE = "host_type"
    }

    /**
     * PROD when nothing is stored; a stored name that matches no HostType makes valueOf throw.
     */
    override fun get(): HostType =
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).getString(HOST_TYPE, null)
            ?.let { HostType.valueOf(it) } ?: HostType.PROD

    override fun set(hostType: HostType) {
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putString(HOST_TYPE, hostType.name).apply()
    }
}
