/*
 * Tags crash reports with the key os_time_zone, holding the default TimeZone's ID, such as
 * Europe/Paris, as read when execute runs.
 */
package com.quanelor.interactor.device.impl

import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.device.SetOSTimeZoneInteractor
import java.util.TimeZone

class SetOSTimeZoneInteractorImpl(
    private val crashLoggerRemoteDataSource: CrashLoggerRemoteDataSource,
) : SetOSTimeZoneInteractor {
    override fun execute() = crashLoggerRemoteDataSource.setCustomKey("os_time_zone", TimeZone.getDefault().id)
}
