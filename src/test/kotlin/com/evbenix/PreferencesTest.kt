/*
 * Checks that each stored preference is read back the way it was written, and that two screens use
 * the stored values: the map layer view model and the results screen in my-listings mode.
 * Interactors and view models come from `get<T>()`, inherited from AppTest. The first reads in
 * each block expect defaults (null, false, an empty set, MODERN), so they pass only if nothing was
 * stored earlier in the same test. Results are polled with `waitFor` and `idle()`, since the
 * back-end replacement answers asynchronously.
 */
package com.evbenix

import android.content.Intent
import com.alsavia.ui.search.results.SearchResultsActivity
import com.alsavia.ui.search.results.SearchResultsFragment
import com.alsavia.ui.search.results.SearchResultsListFragment
import com.alsavia.ui.search.results.map.MapLayerViewModel
import com.quanelor.data.search.SearchMode
import com.quanelor.data.searchresult.ListingListFormat
import com.quanelor.data.searchresult.isLegacy
import com.quanelor.data.searchresult.map.MapType
import com.quanelor.datasource.local.preferences.GetListingListFormatInteractor
import com.quanelor.datasource.local.preferences.SetListingListFormatInteractor
import com.quanelor.interactor.agent.IsTeamListingsEnabledInteractor
import com.quanelor.interactor.agent.SetTeamListingsEnabledInteractor
import com.quanelor.interactor.calculator.GetDefaultDownPaymentInteractor
import com.quanelor.interactor.calculator.SetDefaultDownPaymentInteractor
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastAdvancedSearchInteractor
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastMapSearchTypeInteractor
import com.quanelor.interactor.search.lastsearch.config.SetRememberLastAdvancedSearchInteractor
import com.quanelor.interactor.search.lastsearch.config.SetRememberLastMapSearchTypeInteractor
import com.quanelor.interactor.search.listingstatus.GetMyListingDefaultStatusesInteractor
import com.quanelor.interactor.search.listingstatus.UpdateMyListingDefaultStatusesInteractor
import com.quanelor.interactor.sortfilter.GetDefaultListingSortFiltersInteractor
import com.quanelor.interactor.sortfilter.UpdateDefaultListingSortFilterInteractor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesTest : AppTest() {

    @Test
    fun eachPreferenceIsReadBackAsStored() {
        // The down payment has no default, so the first read is null rather than a number.
        assertNull(get<GetDefaultDownPaymentInteractor>().execute())
        get<SetDefaultDownPaymentInteractor>().execute(15)
        assertEquals(15, get<GetDefaultDownPaymentInteractor>().execute())
        get<SetDefaultDownPaymentInteractor>().execute(140)
        // The value is capped on the way in or out: 140 is written and 100 comes back.
        assertEquals(100, get<GetDefaultDownPaymentInteractor>().execute())

        // Both remember flags start false and are set independently; switching one on leaves the
        // other as read.
        assertFalse(get<GetRememberLastMapSearchTypeInteractor>().execute())
        get<SetRememberLastMapSearchTypeInteractor>().execute(true)
        assertTrue(get<GetRememberLastMapSearchTypeInteractor>().execute())
        assertFalse(get<GetRememberLastAdvancedSearchInteractor>().execute())
        get<SetRememberLastAdvancedSearchInteractor>().execute(true)
        assertTrue(get<GetRememberLastAdvancedSearchInteractor>().execute())

        // Sort filters are kept per key, and a later update for the same key replaces the earlier
        // one: "search" ends as price_desc, not price_asc, while "my_listings" keeps date_desc, so
        // the map holds two entries.
        get<UpdateDefaultListingSortFilterInteractor>().execute("search", "price_asc")
        get<UpdateDefaultListingSortFilterInteractor>().execute("my_listings", "date_desc")
        get<UpdateDefaultListingSortFilterInteractor>().execute("search", "price_desc")
        assertEquals(
            mapOf("search" to "price_desc", "my_listings" to "date_desc"),
            get<GetDefaultListingSortFiltersInteractor>().execute()
        )

        // The default statuses are an empty set, never null, so the comparison is with `emptySet`.
        assertEquals(emptySet<String>(), get<GetMyListingDefaultStatusesInteractor>().execute())
        get<UpdateMyListingDefaultStatusesInteractor>().execute(setOf("active", "sold"))
        assertEquals(setOf("active", "sold"), get<GetMyListingDefaultStatusesInteractor>().execute())

        assertFalse(get<IsTeamListingsEnabledInteractor>().execute())
        get<SetTeamListingsEnabledInteractor>().execute(true)
        assertTrue(get<IsTeamListingsEnabledInteractor>().execute())

        // The list format defaults to MODERN, and after LEGACY is written `isLegacy()` reports it.
        assertEquals(ListingListFormat.MODERN, get<GetListingListFormatInteractor>().execute())
        get<SetListingListFormatInteractor>().execute(ListingListFormat.LEGACY)
        assertTrue(get<GetListingListFormatInteractor>().execute().isLegacy())
    }

    @Test
    fun theMapStartsOnTheLastMapTypeShownOnlyWhileItIsRemembered() {
        // The choice is recorded while remembering is still off, which is why the first start
        // below ignores it.
        get<MapLayerViewModel>().selectOption("SATELLITE")
        // Asks `get` for the view model on each call and blocks until its `mapType` flow gives its
        // first value, which is the type the map opens with.
        fun startingType() = runBlocking { get<MapLayerViewModel>().mapType.first() }
        assertEquals(MapType.NORMAL, startingType())
        get<SetRememberLastMapSearchTypeInteractor>().execute(true)
        // Once remembering is on, the same stored SATELLITE choice becomes the starting type, with
        // nothing selected again.
        assertEquals(MapType.SATELLITE, startingType())
    }

    @Test
    fun myListingsAreFilteredOnTheDefaultStatuses() {
        // The back-end replacement must run before the results are requested, because the list is
        // filled from its answer.
        startBackEnd()
        signInAsAgent("Valley", "AUTH-U2")
        // Only ACTIVE is kept, so the list below holds just the listings with that status, in the
        // order the screen shows them.
        get<UpdateMyListingDefaultStatusesInteractor>().execute(setOf("ACTIVE"))
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.MY_LISTINGS)
        val activity = Robolectric.buildActivity(SearchResultsActivity::class.java, intent).setup().get()
        // The results screen holds a SearchResultsFragment under this tag; in MY_LISTINGS mode its
        // content is the list fragment.
        val list = (activity.supportFragmentManager.findFragmentByTag("SEARCH_RESULTS_FRAG_TAG") as SearchResultsFragment).content
            as SearchResultsListFragment
        // `waitFor` repeats the idle and the comparison until it holds; the order matters, so L201
        // must come before L104.
        assertTrue(waitFor { idle(); list.listings.map { it.id } == listOf("L201", "L104") })
    }
}
