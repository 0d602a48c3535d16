package com.quanelor.data.applicationconfig

/**
 * The application flavours a brand build can run as.
 *
 * @property comScoreCustomerC2 comScore publisher id of the application
 * @property languageKeys codes of the languages the application is offered in
 * @property isFree true for the free application of the public, false for the agents' one
 * @property isPortalContentClient true when the public browses the portal's own listings
 */
enum class ApplicationConfig(
    val comScoreCustomerC2: String,
    val languageKeys: List<String>,
    val isFree: Boolean,
    val isPortalContentClient: Boolean,
) {
    BELVERO(comScoreCustomerC2 = "YOUR_COMSCORE_C2", languageKeys = listOf("en", "fr"),
        isFree = true, isPortalContentClient = true)
}
