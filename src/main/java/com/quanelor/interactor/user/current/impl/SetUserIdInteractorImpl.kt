/*
 * Creates a user id and reports it under one key, to analytics as a user property and to crash
 * logs as a custom key.
 */
package com.quanelor.interactor.user.current.impl

import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource
import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.user.current.CreateUserIdInteractor
import com.quanelor.interactor.user.current.SetUserIdInteractor

class SetUserIdInteractorImpl(
    private val createUserIdInteractor: CreateUserIdInteractor,
    private val analyticsRemoteDataSource: AnalyticsRemoteDataSource,
    private val crashLoggerRemoteDataSource: CrashLoggerRemoteDataSource,
) : SetUserIdInteractor {

    companion object {
        private const val USER_ID_KEY = "user_id"
    }

    override fun execute() {
        // Created once, so both sinks get the identical value.
        val userId = createUserIdInteractor.execute()
        analyticsRemoteDataSource.setUserProperty(USER_ID_KEY, userId)
        crashLoggerRemoteDataSource.setCustomKey(USER_ID_KEY, userId)
    }
}
