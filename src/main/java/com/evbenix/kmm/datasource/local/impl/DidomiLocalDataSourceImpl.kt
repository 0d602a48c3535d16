/*
 * Answers consent questions from the Didomi SDK's user status, using the two mappers to turn enums
 * into the string IDs Didomi stores. Each call reads didomi.userStatus again, and nothing is
 * cached in this class.
 */
package com.evbenix.kmm.datasource.local.impl

import com.evbenix.kmm.data.DidomiPurpose
import com.evbenix.kmm.data.DidomiPurposeMapper
import com.evbenix.kmm.data.DidomiVendor
import com.evbenix.kmm.data.DidomiVendorMapper
import com.evbenix.kmm.datasource.local.DidomiLocalDataSource
import io.didomi.sdk.Didomi

class DidomiLocalDataSourceImpl(
    private val didomi: Didomi,
    private val purposeMapper: DidomiPurposeMapper,
    private val vendorMapper: DidomiVendorMapper,
) : DidomiLocalDataSource {

    /**
     * True only if the mapped ID is in the enabled purpose consents; for example,
     * MEASURE_CONTENT_PERFORMANCE looks for "measure_content_performance".
     */
    override fun isPurposeEnabled(purpose: DidomiPurpose) =
        didomi.userStatus.purposes.consent.enabled.contains(purposeMapper.toPurposeId(purpose))

    /**
     * True only if the mapped ID is in the enabled vendor consents; for example, COMSCORE looks
     * for "77".
     */
    override fun isVendorEnabled(vendor: DidomiVendor) =
        didomi.userStatus.vendors.consent.enabled.contains(vendorMapper.toVendorId(vendor))
}
