package com.quanelor.data.applicationconfig

import com.quanelor.data.HostType

private val BELVERO_HOST_URLS = mapOf(HostType.PROD to "https://api.belvero.example", HostType.DEV to "https://api-dev.belvero.example")
private val BELVERO_RATE_URLS = mapOf("en" to "https://www.belvero.example/en/rate-app", "fr" to "https://www.belvero.example/fr/evaluer-app")

/**
 * The application flavours a brand build can run as.
 *
 * @property comScoreCustomerC2 comScore publisher id of the application
 * @property languageKeys codes of the languages the application is offered in
 * @property isFree true for the free application of the public, false for the agents' one
 * @property isPortalContentClient true when the public browses the portal's own listings
 * @property baseHostUrls the back end's base URL for each host type
 * @property rateUrls the page where the application is rated, by language code
 * @property mobilePortalUrl the portal where an agent manages the account and devices, "%s" for the language code
 * @property isAgentCodeMandatory true when a client cannot use the application without an agent's access code
 * @property askAgentCode true when a client may link the application to an agent with the agent's access code
 */
enum class ApplicationConfig(
    val comScoreCustomerC2: String,
    val languageKeys: List<String>,
    val isFree: Boolean,
    val isPortalContentClient: Boolean,
    val baseHostUrls: Map<HostType, String>,
    val rateUrls: Map<String, String>,
    val mobilePortalUrl: String? = null,
    val isAgentCodeMandatory: Boolean = false,
    val askAgentCode: Boolean = false,
    private val facebookUrl: String? = null,
) {
    BELVERO(
        comScoreCustomerC2 = "YOUR_COMSCORE_C2",
        languageKeys = listOf("en", "fr"),
        isFree = true,
        isPortalContentClient = true,
        baseHostUrls = BELVERO_HOST_URLS,
        rateUrls = BELVERO_RATE_URLS,
        askAgentCode = true,
        facebookUrl = "https://www.facebook.com/belvero.example",
    ),

    /** The agents' application. */
    BELVERO_AGENT(
        comScoreCustomerC2 = "YOUR_COMSCORE_C2",
        languageKeys = listOf("en", "fr"),
        isFree = false,
        isPortalContentClient = false,
        baseHostUrls = BELVERO_HOST_URLS,
        rateUrls = BELVERO_RATE_URLS,
        mobilePortalUrl = "https://portal.belvero.example/%s/devices",
        facebookUrl = "https://www.facebook.com/belvero.example",
    );

    /** The brand's Facebook page, null when it has none. */
    fun getFacebookURL(): String? = facebookUrl

    /** The authority of the provider that serves the app's local images to its web pages. */
    fun getLocalImageContentProviderAuthorities(): String = "com.alsavia.localimages"
}
