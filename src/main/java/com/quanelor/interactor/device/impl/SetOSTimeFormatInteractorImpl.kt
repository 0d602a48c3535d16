/*
 * Tags crash reports with the key os_time_format, the pattern of the default locale's short time
 * format.
 */
package com.quanelor.interactor.device.impl

import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.device.SetOSTimeFormatInteractor
import java.text.DateFormat
import java.text.SimpleDateFormat

class SetOSTimeFormatInteractorImpl(
    private val crashLoggerRemoteDataSource: CrashLoggerRemoteDataSource,
) : SetOSTimeFormatInteractor {
    /**
     * The cast to SimpleDateFormat gives access to toPattern; it throws ClassCastException if
     * getTimeInstance returns another DateFormat subclass.
     */
    override fun execute() = crashLoggerRemoteDataSource.setCustomKey(
        "os_time_format", (DateFormat.getTimeInstance(DateFormat.SHORT) as SimpleDateFormat).toPattern()
    )
}
