/*
 * Sets the crash logger's user id to the stored login rather than to a generated id.
 */
package com.quanelor.interactor.user.current.impl

import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.user.current.SetUserNameInteractor
import com.quanelor.utility.SettingsHelperWrapper

class SetUserNameInteractorImpl(
    private val crashLoggerRemoteDataSource: CrashLoggerRemoteDataSource,
    private val settingsHelperWrapper: SettingsHelperWrapper,
) : SetUserNameInteractor {
    /**
     * With no stored login, the crash logger gets an empty string.
     */
    override fun execute() = crashLoggerRemoteDataSource.setUserId(settingsHelperWrapper.getLogin().orEmpty())
}
