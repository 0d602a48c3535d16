/*
 * Checks how five data-collection switches follow the Didomi consent status and the host type.
 * consent() replaces the whole user status: the given purposes and vendors become agreed, and
 * every other known purpose or vendor becomes disagreed. allowed() then reads the five interactors
 * in a fixed order. The tests rely on AppTest's teardown clearing the Didomi instance and the
 * comScore and Facebook started flags. Without that reset, each test would inherit the consent and
 * started SDKs of the one before.
 */
package com.evbenix

import com.comscore.Analytics
import com.evbenix.kmm.data.DidomiPurpose
import com.evbenix.kmm.data.DidomiPurposeMapper
import com.evbenix.kmm.data.DidomiVendor
import com.evbenix.kmm.data.DidomiVendorMapper
import com.evbenix.kmm.interactor.IsComScoreCollectionEnabledInteractor
import com.evbenix.kmm.interactor.IsFacebookCollectionEnabledInteractor
import com.facebook.FacebookSdk
import com.quanelor.data.HostType
import com.quanelor.data.applicationconfig.ApplicationConfig
import com.quanelor.interactor.applicationconfig.IsAnalyticsCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.IsCrashLoggerCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.IsPerformanceCollectionEnabledInteractor
import com.quanelor.interactor.hosttype.SetCurrentHostTypeInteractor
import io.didomi.sdk.Didomi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsentTest : AppTest() {

    /**
     * Every purpose id the mapper gives for the enum's values, as a set. Complements taken from it
     * then cover exactly the known purposes.
     */
    private val allPurposes = DidomiPurpose.values().map { DidomiPurposeMapper().toPurposeId(it) }.toSet()
    private val allVendors = DidomiVendor.values().map { DidomiVendorMapper().toVendorId(it) }.toSet()

    private fun consent(purposes: Set<String> = allPurposes, vendors: Set<String> = allVendors) {
        // The disabled sets are the complements, so a call never adds to earlier consent. For
        // example, consent(vendors = allVendors - X) agrees to all purposes and to every vendor
        // but X.
        Didomi.getInstance().setUserStatus(purposes, allPurposes - purposes, vendors, allVendors - vendors)
    }

    /** Analytics, comScore, crash logger, Facebook and performance, in that order. */
    private fun allowed() = listOf(
        get<IsAnalyticsCollectionEnabledInteractor>().execute(),
        get<IsComScoreCollectionEnabledInteractor>().execute(),
        get<IsCrashLoggerCollectionEnabledInteractor>().execute(),
        get<IsFacebookCollectionEnabledInteractor>().execute(),
        get<IsPerformanceCollectionEnabledInteractor>().execute(),
    )

    @Test
    fun eachCollectionFollowsItsPurposesAndVendors() {
        // Before any consent is given, every switch is off.
        assertEquals(listOf(false, false, false, false, false), allowed())
        consent()
        assertEquals(listOf(true, true, true, true, true), allowed())
        consent(vendors = allVendors - DidomiVendorMapper().toVendorId(DidomiVendor.GOOGLE))
        // Without the Google vendor, analytics, crash logger and performance go off, while
        // comScore and Facebook stay on.
        assertEquals(listOf(false, true, false, true, false), allowed())
        consent(vendors = allVendors - DidomiVendorMapper().toVendorId(DidomiVendor.COMSCORE))
        // Without the comScore vendor, only the comScore switch goes off.
        assertEquals(listOf(true, false, true, true, true), allowed())
        consent(purposes = allPurposes - DidomiPurposeMapper().toPurposeId(DidomiPurpose.MEASURE_CONTENT_PERFORMANCE))
        // Refusing the content-performance purpose turns off only performance collection.
        assertEquals(listOf(true, true, true, true, false), allowed())
        consent(purposes = allPurposes - DidomiPurposeMapper().toPurposeId(DidomiPurpose.DEVELOP_IMPROVE_PRODUCT))
        // Refusing the develop-and-improve purpose turns off everything but performance.
        assertEquals(listOf(false, false, false, false, true), allowed())
        consent(purposes = allPurposes - DidomiPurposeMapper().toPurposeId(DidomiPurpose.STORE_ACCESS_INFORMATION))
        // Refusing the store-and-access purpose turns off all five, including performance.
        assertEquals(listOf(false, false, false, false, false), allowed())
    }

    @Test
    fun noCollectionOutsideProduction() {
        consent()
        // Full consent is given first, so the all-off result below comes from the DEV host type
        // alone.
        get<SetCurrentHostTypeInteractor>().execute(HostType.DEV)
        assertEquals(listOf(false, false, false, false, false), allowed())
    }

    @Test
    fun consentChangeStartsComScoreAndFacebookOnlyWhenAllowed() {
        // All vendors are agreed but no purposes, and neither SDK may start.
        consent(purposes = emptySet())
        assertFalse(Analytics.isStarted)
        assertFalse(FacebookSdk.isFullyInitialized())

        // All purposes are agreed with only the comScore vendor; the checks below expect both
        // comScore and Facebook to start from this consent change.
        consent(vendors = setOf(DidomiVendorMapper().toVendorId(DidomiVendor.COMSCORE)))
        assertTrue(Analytics.isStarted)
        // comScore must be configured with the publisher id held by the BELVERO configuration.
        assertNotNull(Analytics.getConfiguration().getPublisherConfiguration(ApplicationConfig.BELVERO.comScoreCustomerC2))
        assertEquals("Belvero - Android", Analytics.getConfiguration().applicationName)
        assertTrue(FacebookSdk.isFullyInitialized())
        assertTrue(FacebookSdk.getAutoLogAppEventsEnabled())
    }
}
