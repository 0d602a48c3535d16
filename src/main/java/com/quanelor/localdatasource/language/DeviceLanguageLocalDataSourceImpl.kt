/*
 * Reports the language code of the device's default locale, for example "en".
 */
package com.quanelor.localdatasource.language

import com.quanelor.datasource.local.language.DeviceLanguageLocalDataSource
import java.util.Locale

class DeviceLanguageLocalDataSourceImpl : DeviceLanguageLocalDataSource {
    override fun get(): String = Locale.getDefault().language
}
