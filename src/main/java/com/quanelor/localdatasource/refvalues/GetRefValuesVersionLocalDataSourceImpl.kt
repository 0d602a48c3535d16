/*
 * Returns the reference values version as SettingsHelperWrapper currently holds it, null included,
 * with no caching or default added here.
 */
package com.quanelor.localdatasource.refvalues

import com.quanelor.datasource.local.refvalues.GetRefValuesVersionLocalDataSource
import com.quanelor.utility.SettingsHelperWrapper

class GetRefValuesVersionLocalDataSourceImpl(
    private val settingsHelperWrapper: SettingsHelperWrapper
) : GetRefValuesVersionLocalDataSource {
    override fun get(): String? = settingsHelperWrapper.refValuesVersion
}
