package com.quanelor.data.applicationconfig

/**
 * The application flavours a brand build can run as.
 *
 * @property comScoreCustomerC2 comScore publisher id of the application
 * @property languageKeys codes of the languages the application is offered in
 */
enum class ApplicationConfig(
    val comScoreCustomerC2: String,
    val languageKeys: List<String>,
) {
    BELVERO(comScoreCustomerC2 = "YOUR_COMSCORE_C2", languageKeys = listOf("en", "fr"))
}
