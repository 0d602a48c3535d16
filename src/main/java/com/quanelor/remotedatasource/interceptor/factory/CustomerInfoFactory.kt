/*
 * Builds the customer-identity entity for a request: a consumer variant when the wrapper reports a
 * free user, an agent variant otherwise. Consumer variants are chosen from the stored
 * public-client ids in the order contact, lead, agent, and fall back to guest when none is set.
 * The guest form may carry a social-login token. Agents whose selected board uses "oauth" get an
 * access token and a signature. The signature is a chain of HMACs over a key derived from the
 * token key, the current UTC hour, the app id and the base URL. The other agents send the stored
 * login and password.
 */
package com.quanelor.remotedatasource.interceptor.factory

import com.quanelor.data.AuthorizationInfo
import com.quanelor.interactor.sociallogin.GetSocialLoginInfoInteractor
import com.quanelor.interactor.sociallogin.IsSocialLoginAvailableInteractor
import com.quanelor.remotedatasource.common.HMACGeneration
import com.quanelor.remotedatasource.entities.common.CustomerInfoRemoteEntity
import com.quanelor.remotedatasource.getrequests.wrapper.GetRequestDependencyWrapper
import com.quanelor.utility.SettingsHelperWrapper

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * Factory for building CustomerInfoRemoteEntity for current request
 */
class CustomerInfoFactory(private val stringEncoder: StringEncoder, private val stringDecoder: StringDecoder, private val getRequestDependencyWrapper: GetRequestDependencyWrapper,
                          private val settingsHelperWrapper: SettingsHelperWrapper, private val getSocialLoginInfoInteractor: GetSocialLoginInfoInteractor,
                          private val isSocialLoginAvailableInteractor: IsSocialLoginAvailableInteractor, private val hmacGeneration: HMACGeneration) {

    /**
     * Returns customer info depending if user free or agent
     */
    fun getCustomerInfo(requestKey: String): CustomerInfoRemoteEntity {
        // Only the consumer guest path and the agent oauth path use the request key.
        return if (getRequestDependencyWrapper.isFree()) getConsumerCustomerInfo(requestKey) else getAgentCustomerInfo(requestKey)
    }

    private fun getConsumerCustomerInfo(requestKey: String): CustomerInfoRemoteEntity {
        return when {
            // Checks run in order, so if both a contact id and a lead id are stored, the contact
            // variant wins and the lead id is not sent.
            settingsHelperWrapper.getPublicClientContactId().isNullOrEmpty().not() -> getContactCustomerInfo()
            settingsHelperWrapper.getPublicClientLeadId().isNullOrEmpty().not() -> getLeadCustomerInfo()
            settingsHelperWrapper.getPublicClientAgentId().isNullOrEmpty().not() -> getHalfBrandedCustomerInfo()
            else -> getGuestCustomerInfo(requestKey)
        }
    }

    /**
     * Null settings are sent as empty strings; the agent id serves as the parent id.
     */
    private fun getContactCustomerInfo(): CustomerInfoRemoteEntity.ContactCustomerInfo {
        return CustomerInfoRemoteEntity.ContactCustomerInfo(
                boardId = getClientAppBoardId(),
                parentId = settingsHelperWrapper.getPublicClientAgentId().orEmpty(),
                contactId = settingsHelperWrapper.getPublicClientContactId().orEmpty(),
                language = settingsHelperWrapper.getLanguage().orEmpty()
        )
    }

    private fun getLeadCustomerInfo(): CustomerInfoRemoteEntity.LeadCustomerInfo {
        return CustomerInfoRemoteEntity.LeadCustomerInfo(
                boardId = getClientAppBoardId(),
                parentId = settingsHelperWrapper.getPublicClientAgentId().orEmpty(),
                leadId = settingsHelperWrapper.getPublicClientLeadId().orEmpty(),
                language = settingsHelperWrapper.getLanguage().orEmpty()
        )
    }

    private fun getHalfBrandedCustomerInfo(): CustomerInfoRemoteEntity.HalfBrandedCustomerInfo {
        return CustomerInfoRemoteEntity.HalfBrandedCustomerInfo(
                boardId = getClientAppBoardId(),
                parentId = settingsHelperWrapper.getPublicClientAgentId().orEmpty(),
                language = settingsHelperWrapper.getLanguage().orEmpty()
        )
    }

    private fun getGuestCustomerInfo(requestKey: String): CustomerInfoRemoteEntity.GuestCustomerInfo {
        return CustomerInfoRemoteEntity.GuestCustomerInfo(
                boardId = getClientAppBoardId(),
                language = settingsHelperWrapper.getLanguage().orEmpty(),
                clientAppSsoToken = getClientAppSsoToken(requestKey)
        )
    }

    /**
     * The selected board's id comes first; with no selection the current user's board id is used,
     * and an empty string when neither exists.
     */
    private fun getClientAppBoardId(): String {
        val currentBoard = getRequestDependencyWrapper.getSelectedBoard()
        return when {
            currentBoard != null ->  currentBoard.id
            else -> getRequestDependencyWrapper.getCurrentUserInfo()?.boardId ?: ""
        }
    }

    /**
     * The request key "externalAuth" always returns the social auth token, even null. Other keys
     * return the prospects token only when social login is available for that key and the token is
     * not blank, otherwise null.
     */
    private fun getClientAppSsoToken(requestKey: String): String? {

        if ("externalAuth" == requestKey) {
            return getSocialLoginInfoInteractor.execute().socialAuthToken
        } else if (isSocialLoginAvailableInteractor.execute(requestKey)) {
            getSocialLoginInfoInteractor.execute().prospectsAuthToken?.let {
                if (it.isNotBlank()) return it
            }

        }
        return null
    }

    private fun getAgentCustomerInfo(): CustomerInfoRemoteEntity.AgentCustomerInfo {
        val currentBoard = getRequestDependencyWrapper.getSelectedBoard()
        return CustomerInfoRemoteEntity.AgentCustomerInfo(
                boardId = currentBoard?.id.orEmpty(),
                language = settingsHelperWrapper.getLanguage().orEmpty(),
                encryptionAlgo = currentBoard?.encryptionAlgo.orEmpty(),
                login = settingsHelperWrapper.getLogin().orEmpty(),
                password = settingsHelperWrapper.getPassword().orEmpty()
        )
    }

    /**
     * With no current authorization info, the access token and the signature are both sent as
     * empty strings.
     */
    private fun getAgentOauthCustomerInfo(requestKey: String): CustomerInfoRemoteEntity.AgentOauthCustomerInfo {
        val currentAuthInfo = getRequestDependencyWrapper.getCurrentAuthorizationInfo()
        val selectedBoard = getRequestDependencyWrapper.getSelectedBoard()
        return CustomerInfoRemoteEntity.AgentOauthCustomerInfo(
                boardId = selectedBoard?.id.orEmpty(),
                language = settingsHelperWrapper.getLanguage().orEmpty(),
                encryptionAlgo = selectedBoard?.encryptionAlgo.orEmpty(),
                accessToken = currentAuthInfo?.userCode.orEmpty(),
                signature = currentAuthInfo?.let { getOauthTokenString(requestKey, it) } ?: ""

        )
    }

    /**
     * With no selected board, or any algorithm other than "oauth", this falls back to the
     * login/password form built by the overload with no arguments.
     */
    private fun getAgentCustomerInfo(requestKey: String): CustomerInfoRemoteEntity {
        val selectedBoard = getRequestDependencyWrapper.getSelectedBoard() ?: return getAgentCustomerInfo()
        return if (selectedBoard.encryptionAlgo == "oauth") {
            getAgentOauthCustomerInfo(requestKey)
        } else {
            getAgentCustomerInfo()
        }
    }

    /**
     * After the request description is signed with the derived key, the result is HMACed again
     * with the user code and then with the authorization nonce. The nonce is therefore part of the
     * signature, and the trimmed encoded text is returned without a suffix.
     */
    private fun getOauthTokenString(requestKey: String, authorizationInfo: AuthorizationInfo): String {
        val derivedKey = generateDerivedKey()
        val clientType = if (getRequestDependencyWrapper.isTablet()) "android_tablet" else "android_phone"
        // Same '<'-joined field order as the consumer caller token, so both signatures cover
        // identical request metadata.
        val hmacMessage = "$requestKey<${getRequestDependencyWrapper.getAppVersion(true)}<${getRequestDependencyWrapper.getServiceProtocol()}<$clientType" +
                "<${getRequestDependencyWrapper.getDeviceIdentifier()}"

        var hmacFinal = hmacGeneration.generateHMAC(derivedKey, hmacMessage.toByteArray())
        hmacFinal = hmacGeneration.generateHMAC(hmacFinal, authorizationInfo.userCode.toByteArray())
        hmacFinal = hmacGeneration.generateHMAC(hmacFinal, authorizationInfo.authorizationNonce.toByteArray())

        return String(stringEncoder.encode(hmacFinal)).trim { it <= ' ' }
    }

    /**
     * A null token key becomes an empty string before decoding; the decoded key is chained through
     * HMAC with the hour stamp, the app id and the base URL plus a slash.
     */
    private fun generateDerivedKey(): ByteArray {
        val hmacTokenKey = stringDecoder.decode(getRequestDependencyWrapper.getTokenKey().orEmpty())
        var finalTokenKey = hmacGeneration.generateHMAC(hmacTokenKey, getDateTime().toByteArray())
        finalTokenKey = hmacGeneration.generateHMAC(finalTokenKey, getRequestDependencyWrapper.getAppId().toByteArray())
        finalTokenKey = hmacGeneration.generateHMAC(finalTokenKey, getServiceBaseUrl().toByteArray())
        return finalTokenKey
    }

    private fun getServiceBaseUrl(): String = "${getRequestDependencyWrapper.getBaseUrl()}/"

    /**
     * Zero-offset zone with no daylight rules, so this is the UTC hour stamp: full year, then
     * month (0-based, +1), day and hour, each padded to two digits.
     */
    private fun getDateTime(): String {
        val time: Calendar = GregorianCalendar(SimpleTimeZone(0, TimeZone.getAvailableIDs(0)[0]))
        return String.format("%02d%02d%02d%02d",
                time[Calendar.YEAR],
                time[Calendar.MONTH] + 1,
                time[Calendar.DAY_OF_MONTH],
                time[Calendar.HOUR_OF_DAY])
    }
}
