/*
 * Tags crash reports with the key device_name, built from Build.MANUFACTURER and Build.MODEL
 * joined by one space.
 */
package com.quanelor.interactor.device.impl

import android.os.Build
import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.device.SetDeviceNameInteractor

class SetDeviceNameInteractorImpl(
    private val crashLoggerRemoteDataSource: CrashLoggerRemoteDataSource,
) : SetDeviceNameInteractor {
    override fun execute() = crashLoggerRemoteDataSource.setCustomKey("device_name", "${Build.MANUFACTURER} ${Build.MODEL}")
}
