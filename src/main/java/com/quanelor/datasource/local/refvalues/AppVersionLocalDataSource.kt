/*
 * Stores the reference values' app version info as a non-null value.
 */
package com.quanelor.datasource.local.refvalues

import com.quanelor.data.refvalues.AppVersion

interface AppVersionLocalDataSource {
    fun get(): AppVersion
    fun update(appVersion: AppVersion)
}
