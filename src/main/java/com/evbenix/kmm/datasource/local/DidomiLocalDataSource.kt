/*
 * Answers whether the user granted consent for a purpose or vendor, hiding Didomi's string IDs
 * behind enums.
 */
package com.evbenix.kmm.datasource.local

import com.evbenix.kmm.data.DidomiPurpose
import com.evbenix.kmm.data.DidomiVendor

interface DidomiLocalDataSource {

    fun isPurposeEnabled(purpose: DidomiPurpose): Boolean

    fun isVendorEnabled(vendor: DidomiVendor): Boolean
}
