/*
 * Tags crash reports with the key device_uid, holding Device.deviceIdentifier as read when execute
 * runs.
 */
package com.quanelor.interactor.device.impl

import com.alsavia.data.Device
import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.device.SetDeviceUIDInteractor

class SetDeviceUIDInteractorImpl(
    private val crashLoggerRemoteDataSource: CrashLoggerRemoteDataSource,
) : SetDeviceUIDInteractor {
    override fun execute() = crashLoggerRemoteDataSource.setCustomKey("device_uid", Device.deviceIdentifier)
}
