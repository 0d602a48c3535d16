/*
 * Builds JSON diagnostic payloads for failed requests, service errors, expired app versions,
 * tracker, Graph API and splash failures, and sends them to Firebase Crashlytics; it also records
 * calculator inputs. The interface methods required by CrashReportingService and most static
 * companion entry points lead to one of two builders. Request failures go through
 * logDetailedError, which nests the details under the request's name. The other kinds fill a flat
 * JSONObject using keys from one private enum. Both paths then call addUserIdentifier and
 * addDeviceParam, and reportWithLog sends the serialized object. No field holds state: board,
 * user, language, config and the analytics flag are fetched from Koin on each call, so Koin must
 * be started before any method here runs.
 */
package com.alsavia.firebase.crash_reporting

import android.content.Context
import android.text.TextUtils
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanelor.core.DataUtil
import com.quanelor.crashreporting.CrashReportingService
import com.quanelor.data.UserInfo
import com.quanelor.data.board.Board
import com.quanelor.exception.general.HttpErrorException
import com.quanelor.exception.service.AppErrorGenericException
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.IsAnalyticsCollectionEnabledInteractor
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.quanelor.interactor.refvalues.appversion.GetAppVersionInteractor
import com.quanelor.interactor.user.current.GetCurrentUserInfoInteractor
import com.quanelor.remotedatasource.getrequests.GetRequest
import com.alsavia.data.Device
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.utils.FacebookUtil
import com.alsavia.ui.utils.NetworkUtil
import org.json.JSONException
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import java.math.BigDecimal
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Holds no state. The instance methods only adapt CrashReportingService calls to the companion
 * helpers, so any instance behaves the same as any other.
 */
class CrashReportingHelper : CrashReportingService {
    /**
     * The label is built from the code, so 503 gives "Service Error (503)". message and
     * detailedMessage become the status message and the detailed message inside the nested request
     * object.
     */
    override fun logServiceException(
        errorCode: Int,
        requestKey: String,
        requestJson: String,
        requestDurationMs: Long,
        title: String,
        message: String,
        detailedMessage: String,
        exception: Exception
    ) {
        val errorType = "Service Error ($errorCode)"
        logDetailedError(requestKey, requestJson, requestDurationMs, errorType, errorCode, message, detailedMessage, exception)
    }

    /**
     * Unpacks the code and messages carried by the exception and routes them through
     * logServiceException, so these reports get the same "Service Error (code)" label as other
     * service failures.
     */
    override fun logAppErrorGenericException(
        requestKey: String,
        requestJson: String,
        requestDurationMs: Long,
        exception: AppErrorGenericException

    ) {
        logServiceException(
            exception.code, requestKey, requestJson,
            requestDurationMs, exception.title, exception.message, exception.detailedMessage, exception
        )
    }

    override fun logGeneralNetworkError(
        requestKey: String,
        requestJson: String,
        requestDurationMs: Long,
        exception: Exception
    ) {
        // Only HttpErrorException carries an HTTP status. Any other exception is reported with
        // status 0.
        val errorCode = if (exception is HttpErrorException) exception.statusCode else 0
        // The request key doubles as the error type. With no status message, Kotlin string
        // concatenation makes the label the key, a space and "null", e.g. "LoginRequest null".
        logDetailedError(requestKey, requestJson, requestDurationMs, requestKey, errorCode, null, null, exception)
    }

    /**
     * Log a Realist API error that occurred because of a realist api HTTP request.
     *
     * @param url       the URL of the request.
     * @param throwable the exception that occurred because of the realist api request.
     */
    override fun logOffMarketListingAPIError(url: URL, throwable: Throwable) {
        val rootJSONObject = JSONObject()
        try {
            rootJSONObject.put(OffMarketListingApiErrorParamKey.ERROR_TYPE.key, "Realist API error")
            rootJSONObject.put(OffMarketListingApiErrorParamKey.REQUEST_URL.key, url.toString())
            // When the throwable has no message, JSONObject.put with a null value drops the key,
            // so the field is simply absent.
            rootJSONObject.put(OffMarketListingApiErrorParamKey.MESSAGE.key, throwable.message)
            rootJSONObject.put(OffMarketListingApiErrorParamKey.BOARD_ID.key, boardId)
            addUserIdentifier(rootJSONObject)
            addDeviceParam(rootJSONObject)
            val log: String = rootJSONObject.toString()
            // The Throwable is wrapped because reportWithLog accepts only Exception. Crashlytics
            // records the wrapper, with the original throwable as its cause.
            reportWithLog("Realist API error", log, Exception(throwable))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Field names used by logDetailedError. REQUEST is written at the root; the others go inside
     * the object keyed by the request's name.
     */
    private enum class GetRequestErrorParamKey(val key: String) {
        REQUEST("request"),
        ERROR_TYPE("error_type"),
        STATUS_CODE("status_code"),
        STATUS_MESSAGE("status_message"),
        STATUS_MESSAGE_DETAILED("status_message_detailed"),
        REQUEST_TIME("req_time"),
        IP_V4("ip_v4")
    }

    /**
     * Field names for the flat payload built by logGenericError.
     */
    private enum class GenericErrorParamKey(val key: String) {
        ERROR_MESSAGE("error_message"),
        ERROR_TYPE("error_type"),
        BOARD_ID("board_id")
    }

    /**
     * Field names for the expired app version payload built by logAppVersionMinError.
     */
    private enum class ExpiredAppVersionErrorParamKey(val key: String) {
        ERROR_TYPE("error_type"),
        APP_VERSION("app_version"),
        APP_VERSION_MIN("app_version_min"),
        IP_V4("ip_v4"),
        BOARD_ID("board_id")
    }

    /**
     * Field names for logExternalTrackerError. REQUEST is written only when a request object is
     * given.
     */
    private enum class ExternalTrackerAPIErrorParamKey(val key: String) {
        ERROR_TYPE("error_type"),
        BOARD_ID("board_id"),
        REQUEST("request"),
        RESPONSE("response")
    }

    /**
     * Field names for logFacebookGraphAPIError, filled from the Graph API error's type, code and
     * message.
     */
    private enum class FacebookGraphAPIErrorParamKey(val key: String) {
        ERROR_TYPE("error_type"),
        ERROR_CODE("error_code"),
        BOARD_ID("board_id"),
        MESSAGE("message")
    }

    /**
     * Field names for logSplashscreenTimeoutError. Ratio and version are written as strings, not
     * numbers.
     */
    private enum class SplashscreenTimeoutErrorParamKey(val key: String) {
        ERROR_TYPE("error_type"),
        BOARD_ID("board_id"),
        LANGUAGE("lang"),
        SPLASH_RATIO("ratio"),
        SPLASH_VERSION("splash_version"),
        SPLASH_URL("splash_url")
    }

    /**
     * Field names for logOffMarketListingAPIError.
     */
    private enum class OffMarketListingApiErrorParamKey(val key: String) {
        ERROR_TYPE("error_type"),
        BOARD_ID("board_id"),
        REQUEST_URL("request_url"),
        MESSAGE("message")
    }

    /**
     * Keys written by addUserIdentifier. A payload holds either a username alone, or at most one
     * of contact id and lead id plus an optional agent id.
     */
    private enum class UserIdentifierParamKey(val key: String) {
        USER_NAME("username"),
        CONTACT_ID("contact_id"),
        LEAD_ID("lead_id"),
        AGENT_ID("agent_id")
    }

    /**
     * Keys written by addDeviceParam. DATE_FORMAT packs the date pattern, time pattern and GMT
     * offset into one string.
     */
    private enum class DeviceParamKey(val key: String) {
        DEVICE_UID("device_id"),
        APP_LANGUAGE("app_language"),
        DEVICE_LANGUAGE("device_language"),
        TIME_FORMAT("time_format"),
        DATE_FORMAT("date_format")
    }

    /**
     * Keys for logCalculatorData, which stores them as a Crashlytics custom key rather than as a
     * logged report.
     */
    private enum class CalculatorLogParamKey(val key: String) {
        SALES_PRICE("sales_price"),
        DOWN_PAYMENT("down_payment"),
        INTEREST_RATE("interest_rate"),
        YEARLY_PAYMENT_PERIODS("yearly_payment_periods"),
        AMORTIZATION("amortization")
    }

    companion object {
        /**
         * Log an Volley network error that occurred during an HTTP request using Volley.
         *
         * @param request the Volley request that caused the network error.
         * @param error   the network error that occurred during the HTTP request.
         */
        @JvmStatic
        fun logVolleyNetworkError(request: Request<*>, error: VolleyError) {
            // The simple class names of the request and the error become the request key and the
            // error type, so a TimeoutError is reported with error type "TimeoutError".
            val requestKey: String = request.javaClass.simpleName
            val requestJson: String = request.toString()
            // Volley's measured network time serves as the request duration in milliseconds.
            val requestTime: Long = error.networkTimeMs
            val errorType: String = error.javaClass.simpleName
            // Errors raised before any response arrived carry no networkResponse and are reported
            // with status 0.
            val statusCode: Int = if (error.networkResponse != null) error.networkResponse.statusCode else 0
            logDetailedError(requestKey, requestJson, requestTime, errorType, statusCode, null, null, error)
        }

        @JvmStatic
        fun logGetRequestError(request: GetRequest, requestStartTime: Date, requestEndTime: Date,
                               statusCode: Int, statusMessage: String?, detailedMessage: String?, exception: Exception) {
            val requestKey: String = request.javaClass.simpleName
            val requestJson: String = request.toString()
            // Duration in milliseconds: a start at 1,000 ms and an end at 1,350 ms gives 350.
            val requestTime = requestEndTime.time - requestStartTime.time
            val errorType = "Service Error ($statusCode)"
            logDetailedError(requestKey, requestJson, requestTime, errorType, statusCode, statusMessage, detailedMessage, exception)
        }

        /**
         * Log an application version error that occurred because of an expired application version.
         *
         * @param currentAppVersionName the current application version name.
         * @param exception             the exception that occurred because of the expired application version.
         */
        @JvmStatic
        fun logAppVersionMinError(currentAppVersionName: String?, exception: Exception?) {
            val ipAddress: String = NetworkUtil.getIPAddress(true)
            val rootJSONObject = JSONObject()
            try {
                rootJSONObject.put(ExpiredAppVersionErrorParamKey.ERROR_TYPE.key, "ExpiredAppVersion")
                rootJSONObject.put(ExpiredAppVersionErrorParamKey.APP_VERSION.key, currentAppVersionName)
                // The minimum version is read from the ref values at report time, so the log pairs
                // the running version with the minimum held at that moment.
                val appVersionMin: String? = KoinJavaComponent.getKoin().get<GetAppVersionInteractor>().execute().minAppVersion
                rootJSONObject.put(ExpiredAppVersionErrorParamKey.APP_VERSION_MIN.key, appVersionMin)
                rootJSONObject.put(ExpiredAppVersionErrorParamKey.IP_V4.key, ipAddress)
                rootJSONObject.put(ExpiredAppVersionErrorParamKey.BOARD_ID.key, boardId)
                addUserIdentifier(rootJSONObject)
                addDeviceParam(rootJSONObject)
                val log: String = rootJSONObject.toString()
                reportWithLog("ExpiredAppVersion", log, exception)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Log an external tracker error that occurred because of an external tracker HTTP request.
         *
         * @param statusCode the status code of the error.
         * @param request    the external tracker request that caused the error.
         * @param response   the response of the external tracker.
         * @param exception  the exception that occurred because of the external tracker request.
         */
        fun logExternalTrackerError(statusCode: Int, request: JSONObject?, response: String?, exception: Exception?) {
            val errorType = "External Tracker API Error ($statusCode)"
            val rootJSONObject = JSONObject()
            try {
                rootJSONObject.put(ExternalTrackerAPIErrorParamKey.ERROR_TYPE.key, errorType)
                rootJSONObject.put(ExternalTrackerAPIErrorParamKey.BOARD_ID.key, boardId)
                // A null request is left out entirely. A null response also ends up absent,
                // because put with a null value drops the key.
                if (request != null) {
                    rootJSONObject.put(ExternalTrackerAPIErrorParamKey.REQUEST.key, request.toString())
                }
                rootJSONObject.put(ExternalTrackerAPIErrorParamKey.RESPONSE.key, response)
                addUserIdentifier(rootJSONObject)
                addDeviceParam(rootJSONObject)
                val log: String = rootJSONObject.toString()
                reportWithLog(errorType, log, exception)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Log a Facebook Graph API error that occurred because of a Facebook Graph API request.
         *
         * @param graphApiError the Facebook Graph API error that occurred.
         * @param exception     the exception that occurred because of the Facebook Graph API request.
         */
        @JvmStatic
        fun logFacebookGraphAPIError(graphApiError: FacebookUtil.GraphApiError?, exception: Exception?) {
            // With no Graph API error nothing is reported, even when an exception is given.
            if (graphApiError != null) {
                val rootJSONObject = JSONObject()
                try {
                    rootJSONObject.put(FacebookGraphAPIErrorParamKey.ERROR_TYPE.key, graphApiError.type)
                    rootJSONObject.put(FacebookGraphAPIErrorParamKey.ERROR_CODE.key, graphApiError.code)
                    rootJSONObject.put(FacebookGraphAPIErrorParamKey.BOARD_ID.key, boardId)
                    rootJSONObject.put(FacebookGraphAPIErrorParamKey.MESSAGE.key, graphApiError.message)
                    addUserIdentifier(rootJSONObject)
                    addDeviceParam(rootJSONObject)
                    // The Graph error type serves as both the error_type field and the report
                    // label.
                    val errorType: String = graphApiError.type
                    val log: String = rootJSONObject.toString()
                    reportWithLog(errorType, log, exception)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Log a splashscreen timeout error that occurred because of a splashscreen HTTP request.
         *
         * @param splashUrl     the URL of the splashscreen.
         * @param splashRatio   the ratio of the splashscreen.
         * @param splashVersion the version of the splashscreen.
         * @param exception     the exception that occurred because of the splashscreen request.
         */
        @JvmStatic
        fun logSplashscreenTimeoutError(splashUrl: String?, splashRatio: Int, splashVersion: Float, exception: Exception?) {
            val rootJSONObject = JSONObject()
            val getCurrentLanguageInteractor: GetCurrentLanguageInteractor = KoinJavaComponent.getKoin().get()
            try {
                rootJSONObject.put(SplashscreenTimeoutErrorParamKey.ERROR_TYPE.key, "SplashscreenNotFound")
                rootJSONObject.put(SplashscreenTimeoutErrorParamKey.BOARD_ID.key, boardId)
                // Language is also written by addDeviceParam, so the payload carries it under both
                // "lang" and "app_language".
                rootJSONObject.put(SplashscreenTimeoutErrorParamKey.LANGUAGE.key, getCurrentLanguageInteractor.execute().key)
                // Ratio and version are stored as their string forms, so a version of 2.5f becomes
                // "2.5".
                rootJSONObject.put(SplashscreenTimeoutErrorParamKey.SPLASH_RATIO.key, splashRatio.toString())
                rootJSONObject.put(SplashscreenTimeoutErrorParamKey.SPLASH_VERSION.key, splashVersion.toString())
                rootJSONObject.put(SplashscreenTimeoutErrorParamKey.SPLASH_URL.key, splashUrl)
                addUserIdentifier(rootJSONObject)
                addDeviceParam(rootJSONObject)
                val log: String = rootJSONObject.toString()
                reportWithLog("SplashscreenNotFound", log, exception)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Log an application generic error that occurred because of a generic error.
         *
         * @param errorType   the type of the error.
         * @param message the message of the error.
         * @param exception   the exception that occurred because of the generic error.
         */
        private fun logGenericError(errorType: String, message: String?, exception: Exception?) {
            val rootJSONObject = JSONObject()
            try {
                // TextUtils.isEmpty is true for both null and zero-length text, and either case
                // leaves error_message out.
                if (!TextUtils.isEmpty(message)) {
                    rootJSONObject.put(GenericErrorParamKey.ERROR_MESSAGE.key, message)
                }
                rootJSONObject.put(GenericErrorParamKey.ERROR_TYPE.key, errorType)
                rootJSONObject.put(GenericErrorParamKey.BOARD_ID.key, boardId)
                addUserIdentifier(rootJSONObject)
                addDeviceParam(rootJSONObject)
                val log: String = rootJSONObject.toString()
                reportWithLog(errorType, log, exception)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Log an application exception error that occurred because is not able to determine the correct
         * supported language using the refvalue.
         */
        @JvmStatic
        fun logSupportedLanguageError(message: String, exception: Exception) {
            // The fixed type "No Languages in RefValues" is used as both the error_type field and
            // the report label.
            logGenericError("No Languages in RefValues", message, exception)
        }

        /**
         * Builds a two-level payload. The root maps requestKey to an object holding the error
         * details, user fields and device fields, and maps "request" to the request's string form.
         * For example, key "LoginRequest" gives {"LoginRequest":{"error_type":"Service Error
         * (500)","status_code":500,"req_time":350,...},"request":"..."}.
         */
        private fun logDetailedError(requestKey: String, requestJson: String, requestTime: Long, errorType: String,
                                     errorStatusCode: Int, statusMessage: String?, detailedMessage: String?, exception: Exception?) {
            // Fetched before the try, so the JSONException handler below does not cover this call.
            val ipAddress: String = NetworkUtil.getIPAddress(true)
            val rootJSONObject = JSONObject()
            try {
                val exceptionJSONObject = JSONObject()
                exceptionJSONObject.put(GetRequestErrorParamKey.ERROR_TYPE.key, errorType)
                exceptionJSONObject.put(GetRequestErrorParamKey.STATUS_CODE.key, errorStatusCode)
                // Null or empty messages are left out of the nested object.
                if (!TextUtils.isEmpty(statusMessage)) {
                    exceptionJSONObject.put(GetRequestErrorParamKey.STATUS_MESSAGE.key, statusMessage)
                }
                if (!TextUtils.isEmpty(detailedMessage)) {
                    exceptionJSONObject.put(GetRequestErrorParamKey.STATUS_MESSAGE_DETAILED.key, detailedMessage)
                }
                exceptionJSONObject.put(GetRequestErrorParamKey.REQUEST_TIME.key, requestTime)
                exceptionJSONObject.put(GetRequestErrorParamKey.IP_V4.key, ipAddress)
                addUserIdentifier(exceptionJSONObject)
                addDeviceParam(exceptionJSONObject)
                // The nested object is attached only after all its fields are set. A failure
                // earlier therefore leaves the root without this entry.
                rootJSONObject.put(requestKey, exceptionJSONObject)
                rootJSONObject.put(GetRequestErrorParamKey.REQUEST.key, requestJson)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // This runs outside the try, so a JSONException above still sends a report carrying
            // whatever fields were added before the failure. The label is errorType, a space, then
            // statusMessage, e.g. "Service Error (500) Timeout".
            val exceptionLabel = errorType + " " + statusMessage
            val log: String = rootJSONObject.toString()
            reportWithLog(exceptionLabel, log, exception)
        }

        /**
         * The free flag comes from the application config on every call. Non-free builds always
         * write a username, which is empty when no login is stored. Free builds write contact id
         * if present, otherwise lead id, and add agent id on its own, so a free user with none of
         * these stored gets no identifier keys.
         */
        private fun addUserIdentifier(rootJSONObject: JSONObject) {
            val isFreeVersion: Boolean = KoinJavaComponent.getKoin().get<GetCurrentApplicationConfigInteractor>().execute().isFree
            if (!isFreeVersion) {
                rootJSONObject.put(UserIdentifierParamKey.USER_NAME.key, DataUtil.getValueOrEmpty(SettingsHelper.getLogin()))
            } else {
                if (!TextUtils.isEmpty(SettingsHelper.getPublicClientContactId())) {
                    rootJSONObject.put(UserIdentifierParamKey.CONTACT_ID.key, SettingsHelper.getPublicClientContactId())
                } else if (!TextUtils.isEmpty(SettingsHelper.getPublicClientLeadId())) {
                    rootJSONObject.put(UserIdentifierParamKey.LEAD_ID.key, SettingsHelper.getPublicClientLeadId())
                }
                if (!TextUtils.isEmpty(SettingsHelper.getPublicClientAgentId())) {
                    rootJSONObject.put(UserIdentifierParamKey.AGENT_ID.key, SettingsHelper.getPublicClientAgentId())
                }
            }
        }

        private fun addDeviceParam(rootJSONObject: JSONObject) {
            rootJSONObject.put(DeviceParamKey.DEVICE_UID.key, Device.deviceIdentifier)
            // Language, context and date formats are resolved on each call, so the values match
            // the settings when the report is made.
            val getCurrentLanguageInteractor: GetCurrentLanguageInteractor = KoinJavaComponent.getKoin().get()
            rootJSONObject.put(DeviceParamKey.APP_LANGUAGE.key, getCurrentLanguageInteractor.execute().key)
            rootJSONObject.put(DeviceParamKey.DEVICE_LANGUAGE.key, Locale.getDefault().toString())
            val context: Context = KoinJavaComponent.getKoin().get()
            rootJSONObject.put(DeviceParamKey.TIME_FORMAT.key, if (android.text.format.DateFormat.is24HourFormat(context)) "24h" else "12h")
            // Localized patterns of the system date and time formats are joined with the offset
            // into the single date_format value.
            val dateFormat: String = (android.text.format.DateFormat.getDateFormat(context) as SimpleDateFormat).toLocalizedPattern()
            val timeFormat: String = (android.text.format.DateFormat.getTimeFormat(context) as SimpleDateFormat).toLocalizedPattern()
            val cal: Calendar = Calendar.getInstance()
            val timeZone: TimeZone = cal.getTimeZone()
            // rawOffset is in milliseconds and leaves out daylight saving, and convert truncates
            // toward zero. So -18,000,000 gives "GMT -5", and a 5.5-hour offset of 19,800,000
            // gives "GMT 5".
            val gmtOffset: String = "GMT " + TimeUnit.HOURS.convert(timeZone.rawOffset.toLong(), TimeUnit.MILLISECONDS)
            rootJSONObject.put(DeviceParamKey.DATE_FORMAT.key, "$dateFormat $timeFormat $gmtOffset")
        }

        /**
         * Computed on every access, not cached. It returns the current board's id when that id is
         * present and not blank, otherwise the board id from the current user info, otherwise an
         * empty string.
         */
        private val boardId: String
            private get() {
                val currentBoard: Board? = KoinJavaComponent.getKoin().get<GetCurrentBoardInteractor>().execute()
                return if (currentBoard != null && !currentBoard.id.isNullOrBlank()) {
                    currentBoard.id
                } else
                {
                    val currentUserInfo: UserInfo? = KoinJavaComponent.getKoin().get<GetCurrentUserInfoInteractor>().execute()
                    currentUserInfo?.boardId ?: ""
                }
            }

        /**
         * The only route by which reports reach Crashlytics. The label and JSON are added to the
         * log, then an exception is recorded: the given one, or a new Throwable carrying the label
         * when none is given. Any failure, including Koin lookups and the analytics check, is
         * caught and printed, so reporting never throws to its caller.
         */
        private fun reportWithLog(exceptionLabel: String, log: String, exception: Exception?) {
            try {
                val isAnalyticsCollectionEnabled: Boolean = KoinJavaComponent.getKoin().get<IsAnalyticsCollectionEnabledInteractor>().execute()
                // When analytics collection is off, nothing is logged or recorded, and the built
                // payload is discarded.
                if (isAnalyticsCollectionEnabled) {
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    // The log line reads "CrashReportingHelper <label> : <json>", which links the
                    // log to the recorded exception that follows it.
                    crashlytics.log("CrashReportingHelper $exceptionLabel : $log")
                    crashlytics.recordException(exception ?: Throwable(exceptionLabel))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Adds a message to the Crashlytics log when analytics collection is enabled.
         */
        fun logMessage(message: String) {
            // Failures here are caught and printed the same way as in reportWithLog, so a missing
            // Koin binding never reaches the caller.
            try {
                val isAnalyticsCollectionEnabled: Boolean = KoinJavaComponent.getKoin().get<IsAnalyticsCollectionEnabledInteractor>().execute()
                if (isAnalyticsCollectionEnabled) {
                    FirebaseCrashlytics.getInstance().log(message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Unlike the other methods, this one is not gated by the analytics flag and records no
         * exception. It sets a single custom key that each call overwrites, so only the latest
         * calculator inputs go with later reports.
         */
        @JvmStatic
        fun logCalculatorData(salesPrice: BigDecimal?, downPayment: BigDecimal?, interestRate: BigDecimal?,
                              yearlyPaymentPeriods: Int, amortization: Int) {
            val rootJSONObject = JSONObject()
            try {
                // A null BigDecimal drops its key, while non-null values are serialized as JSON
                // numbers.
                rootJSONObject.put(CalculatorLogParamKey.SALES_PRICE.key, salesPrice)
                rootJSONObject.put(CalculatorLogParamKey.DOWN_PAYMENT.key, downPayment)
                rootJSONObject.put(CalculatorLogParamKey.INTEREST_RATE.key, interestRate)
                rootJSONObject.put(CalculatorLogParamKey.YEARLY_PAYMENT_PERIODS.key, yearlyPaymentPeriods)
                rootJSONObject.put(CalculatorLogParamKey.AMORTIZATION.key, amortization)

                addUserIdentifier(rootJSONObject)
                addDeviceParam(rootJSONObject)
                // The whole payload, including user and device fields, is stored as one string
                // value under "calculator_data".
                FirebaseCrashlytics.getInstance().setCustomKey("calculator_data", rootJSONObject.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
