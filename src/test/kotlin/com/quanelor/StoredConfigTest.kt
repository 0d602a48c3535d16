/*
 * Writes values into the app's local data sources through Koin and reads them back, directly or
 * through the interactors built on them. It covers the days-on-market banner limit, listing status
 * groups and their defaults, app labels, the minimum app version and auto-post types. It also
 * checks two utility interactors: one must be a single shared instance, and the other strips a
 * token from an image URL.
 */
package com.quanelor

import com.evbenix.AppTest
import com.quanelor.data.LabelKey
import com.quanelor.data.facebook.AutoPostType
import com.quanelor.data.listing.banner.DaysOnMarketBannerConfig
import com.quanelor.data.listing.listingstatus.ListingStatusGroup
import com.quanelor.data.listing.listingstatus.ListingStatusGroupType.ACTIVE
import com.quanelor.data.refvalues.AppLabel
import com.quanelor.data.refvalues.AppVersion
import com.quanelor.datasource.local.facebook.AutoPostTypeLocalDataSource
import com.quanelor.datasource.local.listing.banner.DaysOnMarketBannerConfigLocalDataSource
import com.quanelor.datasource.local.listing.listingstatus.DefaultStatusGroupLocalDataSource
import com.quanelor.datasource.local.listing.listingstatus.ListingStatusGroupLocalDataSource
import com.quanelor.datasource.local.refvalues.AppLabelLocalDataSource
import com.quanelor.datasource.local.refvalues.AppVersionLocalDataSource
import com.quanelor.interactor.facebook.GetAutoPostTypesInteractor
import com.quanelor.interactor.refvalues.applabel.GetAppLabelInteractor
import com.quanelor.interactor.refvalues.appversion.GetAppVersionInteractor
import com.quanelor.interactor.util.RemoveTokenFromImageUrlInteractor
import com.quanelor.interactor.util.TimeEstimatorInteractor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoredConfigTest : AppTest() {

    @Test
    fun listingConfigsReadBackAsWritten() {
        // A null maximum must overwrite the earlier 30 rather than be skipped.
        val banner = get<DaysOnMarketBannerConfigLocalDataSource>()
        banner.update(DaysOnMarketBannerConfig(30))
        assertEquals(30, banner.get().maximumDayCount)
        banner.update(DaysOnMarketBannerConfig(null))
        assertNull(banner.get().maximumDayCount)

        val sold = ListingStatusGroup("S", ACTIVE, "#AA0000")
        // The status groups are stored before the defaults. A duplicate passed to update comes
        // back once, and clean empties the defaults.
        get<ListingStatusGroupLocalDataSource>().update(listOf(ListingStatusGroup("A", ACTIVE, "#00AA00"), sold))
        val defaults = get<DefaultStatusGroupLocalDataSource>()
        defaults.update(listOf(sold, sold))
        assertEquals(listOf(sold), defaults.getAll())
        defaults.clean()
        assertEquals(emptyList<ListingStatusGroup>(), defaults.getAll())
    }

    @Test
    fun refValuesReadBackThroughTheirInteractors() {
        get<AppLabelLocalDataSource>().update(listOf(AppLabel(LabelKey.BUTTON_VIEW_TOUR, "Tour")))
        assertEquals("Tour", get<GetAppLabelInteractor>().execute(LabelKey.BUTTON_VIEW_TOUR).label)
        // A label key that was never stored returns an empty label.
        assertEquals("", get<GetAppLabelInteractor>().execute(LabelKey.BUTTON_LOGOUT).label)
        get<AppVersionLocalDataSource>().update(AppVersion("5.1.0"))
        assertEquals("5.1.0", get<GetAppVersionInteractor>().execute().minAppVersion)
        val types = listOf(AutoPostType("new_listing", "New listing"))
        get<AutoPostTypeLocalDataSource>().update(types)
        assertEquals(types, get<GetAutoPostTypesInteractor>().execute())
    }

    @Test
    fun utilitiesAreServed() {
        // Two lookups must return the same instance, so the container holds one
        // TimeEstimatorInteractor.
        assertSame(get<TimeEstimatorInteractor>(), get<TimeEstimatorInteractor>())
        // Only the token parameter is removed, together with its separator, leaving ?w=2.
        assertEquals("https://h/p.jpg?w=2", get<RemoveTokenFromImageUrlInteractor>().execute("https://h/p.jpg?token=a&w=2"))
    }
}
