/*
 * Turns each vendor into the ID that must exactly match an entry in Didomi's enabled vendor
 * consents.
 */
package com.evbenix.kmm.data

class DidomiVendorMapper {
    fun toVendorId(vendor: DidomiVendor) : String = when(vendor) {
        DidomiVendor.COMSCORE -> "77"
        DidomiVendor.GOOGLE -> "c:googleana-4TXnJigR"
    }
}
