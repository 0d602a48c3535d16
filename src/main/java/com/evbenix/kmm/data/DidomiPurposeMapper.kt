/*
 * Turns each consent purpose into the purpose ID string that the Didomi SDK reports.
 */
package com.evbenix.kmm.data

class DidomiPurposeMapper {
    /**
     * The when is exhaustive, so a new enum entry will not compile until it gets an ID here.
     */
    fun toPurposeId(purpose: DidomiPurpose) : String = when(purpose) {
        DidomiPurpose.STORE_ACCESS_INFORMATION -> "cookies"
        DidomiPurpose.MEASURE_CONTENT_PERFORMANCE -> "measure_content_performance"
        DidomiPurpose.DEVELOP_IMPROVE_PRODUCT -> "improve_products"
    }
}
