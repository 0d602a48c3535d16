/*
 * Defines Signing, which recomputes caller tokens with javax.crypto, and uses it to check
 * CustomerInfoFactory. The factory is built from a wrapper stub and a settings stub whose mutable
 * fields the test changes step by step, so each assertion depends on what the previous steps left
 * set. The expected customer info moves from guest through half-branded, lead and contact as
 * board, agent, lead and contact ids appear, then to agent forms once the app is not free. Tokens
 * are compared against the values for the UTC hour before and after the call, since the key
 * changes with the hour.
 */
package com.quanelor.remotedatasource.interceptor.factory

import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.UserInfo
import com.quanelor.data.board.Board
import com.quanelor.data.sociallogin.SocialLoginInfo
import com.quanelor.interactor.sociallogin.GetSocialLoginInfoInteractor
import com.quanelor.interactor.sociallogin.IsSocialLoginAvailableInteractor
import com.quanelor.remotedatasource.common.HMACGeneration
import com.quanelor.remotedatasource.entities.common.CustomerInfoRemoteEntity.*
import com.quanelor.remotedatasource.getrequests.wrapper.GetRequestDependencyWrapper
import com.quanelor.remotedatasource.interceptor.factory.Signing.b64
import com.quanelor.remotedatasource.interceptor.factory.Signing.hmac
import com.quanelor.utility.SettingsHelperWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The signing as the notes describe it, recomputed with javax.crypto. */
object Signing {
    /**
     * Chains HMAC-SHA256: the first part is signed with key and each next part with the previous
     * result as key, so hmac(k, a, b) is HMAC(HMAC(k, a), b); with no parts the key itself comes
     * back.
     */
    fun hmac(key: ByteArray, vararg parts: String): ByteArray = parts.fold(key) { k, part ->
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(k, "HmacSHA256")) }.doFinal(part.toByteArray())
    }

    /**
     * The token key is Base64-decoded, then chained through the hour, the app id and the base URL
     * with a trailing slash.
     */
    fun derivedKey(tokenKey: String, hour: String, appId: String, baseUrl: String) =
        hmac(Base64.getDecoder().decode(tokenKey), hour, appId, "$baseUrl/")

    fun b64(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    /**
     * The current time as yyyyMMddHH in UTC, with the root locale so the digits do not depend on
     * the default locale.
     */
    private fun utcHour() = SimpleDateFormat("yyyyMMddHH", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    /** [call]'s result and what [expected] gives for the UTC hours before and after it. */
    fun <T> aroundHours(call: () -> T, expected: (String) -> T): Pair<T, Set<T>> {
        // The hour is read before and after call, so a call that crosses an hour boundary still
        // matches one of the two values; when both hours agree the set holds one value.
        val before = utcHour()
        return call() to setOf(expected(before), expected(utcHour()))
    }
}

class CustomerInfoFactoryTest {

    /**
     * Stub whose free, board and auth fields the test changes between assertions.
     */
    private val wrapper = object : GetRequestDependencyWrapper {
        var free = true
        var board: Board? = null
        var auth: AuthorizationInfo? = null
        override fun isFree() = free
        override fun isTablet() = false
        override fun getSelectedBoard() = board
        override fun getCurrentUserInfo(): UserInfo? = null
        override fun getCurrentAuthorizationInfo() = auth
        override fun getAppId() = "APP"
        override fun getAppVersion(withBuildNumber: Boolean) = "5.1.0"
        override fun getServiceProtocol() = "2.0"
        override fun getDeviceIdentifier() = "dev123"
        override fun getDeviceOSVersion() = "14"
        override fun getDeviceHardware() = "HW8"
        override fun getTokenKey() = "c2VjcmV0"
        override fun getBaseUrl() = "https://api.example.com"
        override fun showErrorDialog(status: Int, errorMessage: String?, message: String?) = Unit
        override fun showErrorDialog(message: String?) = Unit
    }

    /**
     * Settings stub with fixed language and credentials; the agent, lead and contact ids start
     * null and are set in turn.
     */
    private val settings = object : SettingsHelperWrapper() {
        var agent: String? = null
        var lead: String? = null
        var contact: String? = null
        override fun getPublicClientAgentId() = agent
        override fun getPublicClientLeadId() = lead
        override fun getPublicClientContactId() = contact
        override fun getLanguage() = "fr"
        override fun getLogin() = "bob"
        override fun getPassword() = "pw"
    }

    /**
     * Read by the availability stub on each call, so flipping it changes the next result.
     */
    private var socialLoginAvailable = false
    private val social = SocialLoginInfo("P7", socialAuthToken = "ST", prospectsAuthToken = "PT")

    private val customer = CustomerInfoFactory(
        StringEncoder(), StringDecoder(), wrapper, settings,
        object : GetSocialLoginInfoInteractor { override fun execute() = social },
        object : IsSocialLoginAvailableInteractor { override fun execute(requestKey: String?) = socialLoginAvailable },
        HMACGeneration(),
    )

    /**
     * Key for a given hour from the same token key, app id and base URL the wrapper returns.
     */
    private fun derived(hour: String) = Signing.derivedKey("c2VjcmV0", hour, "APP", "https://api.example.com")

    private fun customerInfo(requestKey: String = "getListings") = customer.getCustomerInfo(requestKey)

    @Test
    fun theCustomerIsTheMostKnownOneAndAnOauthAgentSignsWithItsAuthorization() {
        // Free app with no board and no agent: a guest with an empty board id and no token.
        assertEquals(GuestCustomerInfo("", "fr", null), customerInfo())
        // externalAuth gets the social token even while social login is reported unavailable.
        assertEquals(GuestCustomerInfo("", "fr", "ST"), customerInfo("externalAuth"))
        socialLoginAvailable = true
        // Once social login is available, a regular request gets the prospects token.
        assertEquals(GuestCustomerInfo("", "fr", "PT"), customerInfo())
        wrapper.board = Board("B1", "South")
        settings.agent = "A1"
        // Board and agent known but no lead: the half-branded form.
        assertEquals(HalfBrandedCustomerInfo("B1", "A1", "fr"), customerInfo())
        settings.lead = "L1"
        assertEquals(LeadCustomerInfo("B1", "A1", "L1", "fr"), customerInfo())
        settings.contact = "C9"
        // A contact id takes precedence over the lead id.
        assertEquals(ContactCustomerInfo("B1", "A1", "C9", "fr"), customerInfo())
        settings.contact = ""
        // An empty contact id counts as none, so the lead form comes back.
        assertEquals(LeadCustomerInfo("B1", "A1", "L1", "fr"), customerInfo())

        wrapper.free = false
        wrapper.board = null
        // A non-free app sends agent info with the stored login and password; with no board the
        // board id and algorithm are empty.
        assertEquals(AgentCustomerInfo("", "fr", "", "bob", "pw"), customerInfo())
        wrapper.board = Board("B2", null, encryptionAlgo = "OAUTH")
        // Upper-case OAUTH still gives the password form.
        assertEquals(AgentCustomerInfo("B2", "fr", "OAUTH", "bob", "pw"), customerInfo())
        wrapper.board = Board("B2", null, encryptionAlgo = "oauth")
        // Only lower-case oauth selects the OAuth form; without an authorization its user code and
        // token are empty.
        assertEquals(AgentOauthCustomerInfo("B2", "fr", "oauth", "", ""), customerInfo())
        wrapper.auth = AuthorizationInfo("UC", "NONCE")
        // Fixed values for a fixed hour pin the Signing helper itself, apart from the clock: the
        // message alone, then the message chained with user code and nonce.
        assertEquals("xc2+fQ4XQjdpJoLH3LHOBvHAXh7yx3qjK7G52Weh7BY=", b64(hmac(derived("2024010203"), MESSAGE)))
        assertEquals("gzv87kV0+ZPLwCiekGssS7eEpZashUKGRYgotIxYpzk=", b64(hmac(derived("2024010203"), MESSAGE, "UC", "NONCE")))
        // The factory is expected to sign the message chained with user code and nonce, with the
        // key for the hour around the call.
        val (info, expected) = Signing.aroundHours({ customerInfo() }) {
            AgentOauthCustomerInfo("B2", "fr", "oauth", "UC", b64(hmac(derived(it), MESSAGE, "UC", "NONCE")))
        }
        assertTrue("$info", info in expected)
    }

    private companion object {
        /**
         * The request key, app version, protocol version, device kind and device id joined with
         * '<'.
         */
        const val MESSAGE = "getListings<5.1.0<2.0<android_phone<dev123"
    }
}
