/*
 * Consent purposes that the interactors check, each mapped to a Didomi purpose ID.
 */
package com.evbenix.kmm.data

enum class DidomiPurpose {
    STORE_ACCESS_INFORMATION,
    MEASURE_CONTENT_PERFORMANCE,
    DEVELOP_IMPROVE_PRODUCT
}
