/*
 * Tags crash reports with the key os_language, set to what DeviceLanguageLocalDataSource reports,
 * so a report shows the device language even when the application uses another stored language.
 */
package com.quanelor.interactor.device.impl

import com.quanelor.datasource.local.language.DeviceLanguageLocalDataSource
import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.device.SetOSLanguageInteractor

class SetOSLanguageInteractorImpl(
    private val crashLoggerRemoteDataSource: CrashLoggerRemoteDataSource,
    private val deviceLanguageLocalDataSource: DeviceLanguageLocalDataSource,
) : SetOSLanguageInteractor {
    override fun execute() = crashLoggerRemoteDataSource.setCustomKey("os_language", deviceLanguageLocalDataSource.get())
}
