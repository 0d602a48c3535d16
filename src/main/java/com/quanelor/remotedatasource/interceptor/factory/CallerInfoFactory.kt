/*
 * Builds the caller-identification entity attached to a request, picking a consumer form when the
 * wrapper reports a free user and an agent form otherwise. Both forms read app id, app version,
 * service protocol and device details from GetRequestDependencyWrapper. The consumer form may also
 * carry a signed token: a decoded token key is chained through HMAC with the current UTC hour, the
 * app id and the base URL, and the resulting derived key then signs a '<'-joined request
 * description. The token depends on the hour, so the same request key gives a different token in
 * each UTC hour.
 */
package com.quanelor.remotedatasource.interceptor.factory

import com.quanelor.remotedatasource.common.HMACGeneration
import com.quanelor.remotedatasource.entities.common.CallerInfoRemoteEntity
import com.quanelor.remotedatasource.getrequests.wrapper.GetRequestDependencyWrapper

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * Factory for building CallerInfoRemoteEntity for current request
 */
class CallerInfoFactory(private val stringEncoder: StringEncoder,
                        private val stringDecoder: StringDecoder,
                        private val getRequestDependencyWrapper: GetRequestDependencyWrapper,
                        private val hmacGeneration: HMACGeneration) {

    /**
     * Returns caller info depending if user is consumer or agent
     */
    fun getCallerInfo(requestKey: String): CallerInfoRemoteEntity {
        // The request key is only needed on the consumer path, where it goes into the signed
        // token; agent caller info ignores it.
        return if (getRequestDependencyWrapper.isFree()) getConsumerCallerInfo(requestKey) else getAgentCallerInfo()
    }

    private fun getAgentCallerInfo(): CallerInfoRemoteEntity.AgentCallerInfo {
        return CallerInfoRemoteEntity.AgentCallerInfo(
                appId = getRequestDependencyWrapper.getAppId(),
                appVersion = getRequestDependencyWrapper.getAppVersion(true),
                serverVersion = getRequestDependencyWrapper.getServiceProtocol(),
                client = getRequestDependencyWrapper.getDeviceOSVersion(),
                device = "${getRequestDependencyWrapper.getDeviceHardware()}(${getRequestDependencyWrapper.getDeviceOSVersion()})"
        )
    }

    private fun getConsumerCallerInfo(requestKey: String): CallerInfoRemoteEntity.ConsumerCallerInfo {

        // With no token key stored, no signature is attempted and the consumer entity is sent with
        // a null token.
        val tokenString = getRequestDependencyWrapper.getTokenKey()?.let {
            getTokenString(requestKey, it)
        }
        return CallerInfoRemoteEntity.ConsumerCallerInfo(
                token = tokenString,
                systemId = getRequestDependencyWrapper.getAppId(),
                appVersion = getRequestDependencyWrapper.getAppVersion(true),
                serverVersion = getRequestDependencyWrapper.getServiceProtocol(),
                client = getRequestDependencyWrapper.getDeviceOSVersion(),
                device = "${getRequestDependencyWrapper.getDeviceHardware()}(${getRequestDependencyWrapper.getDeviceOSVersion()})"
        )
    }

    /**
     * Signs the request description with the hourly derived key, encodes the raw HMAC bytes to
     * text and appends a version suffix.
     */
    private fun getTokenString(requestKey: String, tokenKey: String): String {
        val derivedKey = generateDerivedKey(tokenKey)

        val clientType = if (getRequestDependencyWrapper.isTablet()) "android_tablet" else "android_phone"
        // Fields are joined with '<' in a fixed order (request key, app version, service protocol,
        // client type, device identifier), and any change in order or separator changes the
        // signature.
        val hmacMessage = "$requestKey<${getRequestDependencyWrapper.getAppVersion(true)}<${getRequestDependencyWrapper.getServiceProtocol()}<$clientType" +
                "<${getRequestDependencyWrapper.getDeviceIdentifier()}"

        val finalHmac = hmacGeneration.generateHMAC(derivedKey, hmacMessage.toByteArray())
        val encodedHMAC = stringEncoder.encode(finalHmac)
        // Trimming drops leading and trailing characters at or below space, such as a newline the
        // encoder may add, so the suffix attaches directly to the encoded HMAC.
        val encodedHMACStr = String(encodedHMAC).trim { it <= ' ' }
        return encodedHMACStr + SERVICE_TOKEN_VERSION
    }

    /**
     * Each HMAC output becomes the key for the next step, so the key is bound in turn to the hour
     * stamp, the app id and the base URL plus a trailing slash.
     */
    private fun generateDerivedKey(initialKey: String): ByteArray {
        val decodedToken = stringDecoder.decode(initialKey)
        val hmacHour = hmacGeneration.generateHMAC(decodedToken, getDateTimeAsString().toByteArray())
        val hmacAppId = hmacGeneration.generateHMAC(hmacHour, getRequestDependencyWrapper.getAppId().toByteArray())
        return hmacGeneration.generateHMAC(hmacAppId, "${getRequestDependencyWrapper.getBaseUrl()}/".toByteArray())
    }

    private fun getDateTimeAsString(): String {
        // A SimpleTimeZone with zero offset and no daylight rules makes the calendar read UTC,
        // whatever the device time zone is.
        val instance: Calendar = GregorianCalendar(SimpleTimeZone(0, TimeZone.getAvailableIDs(0)[0]))
        // Calendar months start at 0, hence the +1; month, day and hour are zero-padded to two
        // digits, e.g. month index 2 at hour 7 gives "03" and "07", after the full year.
        return String.format("%02d%02d%02d%02d", instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), instance.get(Calendar.HOUR_OF_DAY))
    }

    companion object {

        /**
         * The backslash escapes the template sign, so the literal text "$1.0" is appended to every
         * token.
         */
        private const val SERVICE_TOKEN_VERSION = "\$1.0"
    }
}
