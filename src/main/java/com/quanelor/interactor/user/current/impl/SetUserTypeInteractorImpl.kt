/*
 * Derives a user type from whether the application is free and reports it to analytics and crash
 * logs.
 */
package com.quanelor.interactor.user.current.impl

import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource
import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.applicationconfig.IsApplicationFreeInteractor
import com.quanelor.interactor.user.current.SetUserTypeInteractor

/**
 * Tells analytics and the crash reports whether the user is a client of the free application or an
 * agent.
 */
class SetUserTypeInteractorImpl(
    private val isApplicationFreeInteractor: IsApplicationFreeInteractor,
    private val analyticsRemoteDataSource: AnalyticsRemoteDataSource,
    private val crashLoggerRemoteDataSource: CrashLoggerRemoteDataSource,
) : SetUserTypeInteractor {

    companion object {
        /**
         * The same key names both the analytics property and the crash logger's custom key.
         */
        private const val USER_TYPE_KEY = "user_type"
    }

    override fun execute() {
        // Example: a free application yields "client"; any other yields "agent".
        val userType = if (isApplicationFreeInteractor.execute()) "client" else "agent"
        analyticsRemoteDataSource.setUserProperty(USER_TYPE_KEY, userType)
        crashLoggerRemoteDataSource.setCustomKey(USER_TYPE_KEY, userType)
    }
}
