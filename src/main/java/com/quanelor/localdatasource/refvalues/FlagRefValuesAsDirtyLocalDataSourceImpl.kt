/*
 * Re-saves the current reference values version through SettingsHelperWrapper, with null and true
 * as its other arguments, so the version itself stays unchanged.
 */
package com.quanelor.localdatasource.refvalues

import com.quanelor.datasource.local.refvalues.FlagRefValuesAsDirtyLocalDataSource
import com.quanelor.utility.SettingsHelperWrapper

class FlagRefValuesAsDirtyLocalDataSourceImpl(
    private val settingsHelperWrapper: SettingsHelperWrapper
) : FlagRefValuesAsDirtyLocalDataSource {
    override fun flag() = settingsHelperWrapper.saveRefValuesVersion(settingsHelperWrapper.refValuesVersion, null, true)
}
