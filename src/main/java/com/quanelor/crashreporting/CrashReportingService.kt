/*
 * Declares one logging call per kind of failure; each request-level call carries the request key,
 * its JSON body and how long the request took in milliseconds.
 */
package com.quanelor.crashreporting

import com.quanelor.exception.service.AppErrorGenericException
import java.net.URL

/**
 * Reports the failures of the application's requests to the crash logger.
 */
interface CrashReportingService {
    /**
     * For errors the back end answered with: its code, title, message and detailed message,
     * alongside the thrown exception.
     */
    fun logServiceException(
        errorCode: Int,
        requestKey: String,
        requestJson: String,
        requestDurationMs: Long,
        title: String,
        message: String,
        detailedMessage: String,
        exception: Exception
    )

    fun logAppErrorGenericException(
        requestKey: String,
        requestJson: String,
        requestDurationMs: Long,
        exception: AppErrorGenericException
    )

    fun logGeneralNetworkError(requestKey: String, requestJson: String, requestDurationMs: Long, exception: Exception)

    /**
     * Off-market listing failures are logged by URL and throwable, with no request JSON or
     * duration.
     */
    fun logOffMarketListingAPIError(url: URL, throwable: Throwable)
}
