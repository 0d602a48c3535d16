/*
 * Binds CrashReportingService to a new CrashReportingHelper on each request, with no dependencies
 * taken from the container.
 */
package com.alsavia.di

import com.alsavia.firebase.crash_reporting.CrashReportingHelper
import com.quanelor.crashreporting.CrashReportingService
import org.koin.dsl.module

internal val firebaseModule = module {
    factory<CrashReportingService> { CrashReportingHelper() }
}
