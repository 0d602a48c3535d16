package com.quanelor.datasource.remote.crashlogger

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Attaches keys and the user to the crash reports.
 */
class CrashLoggerRemoteDataSource {
    fun setCustomKey(key: String, value: String) = FirebaseCrashlytics.getInstance().setCustomKey(key, value)

    fun setUserId(userId: String) = FirebaseCrashlytics.getInstance().setUserId(userId)
}
