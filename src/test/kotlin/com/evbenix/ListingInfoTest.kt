/*
 * Drives the listing screen under Robolectric, as a client and as an agent. openListing has a
 * results screen show a listing, builds the listing activity from the intent it starts and waits
 * until data and favourite status are in. It keeps that activity's controller in listingScreen,
 * which navHost and the recreation steps use. The star tests tap the favourite button, answer its
 * popup, and check the saved status through the favourites repository and a direct favourites
 * search. The open-house test signs an agent in, goes through the list and editor screens, then
 * builds editor view models directly to check what they refuse.
 */
package com.evbenix

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The listing screen of a contact (C-300 of agent U1, user U3 of the seed), its data and its star; an agent's open houses. */
@RunWith(RobolectricTestRunner::class)
class ListingInfoTest : AppTest() {

    /** The listing screen that [openListing] opened last, to recreate it as a rotation does. */
    private lateinit var listingScreen: org.robolectric.android.controller.ActivityController<com.alsavia.ui.listingInfo.ListingInfoActivity>

    /**
     * The current screen fragment lives in this host's child fragment manager, so lookups through
     * it follow navigation and recreation.
     */
    private fun navHost() = listingScreen.get().supportFragmentManager.findFragmentById(com.alsavia.R.id.mainNavHostFragment)!!

    /** The options menu of the screen, as the app bar builds it. */
    private fun menu(fragment: androidx.fragment.app.Fragment) = org.robolectric.fakes.RoboMenu(fragment.requireContext()).also {
        // The menu is filled by the activity's own panel-menu creation, so its items depend on who
        // is signed in and which screen shows. findItem then returns null for an item that was not
        // added.
        fragment.requireActivity().onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, it)
    }

    /** Picks the listing in a results screen, as its list or map does, and opens the listing screen it starts. */
    private fun openListing(
        listingId: String,
        results: com.alsavia.ui.search.results.SearchResultsActivity = org.robolectric.Robolectric.buildActivity(com.alsavia.ui.search.results.SearchResultsActivity::class.java).setup().get(),
        mode: com.quanelor.data.search.SearchMode = com.quanelor.data.search.SearchMode.MAP,
    ): com.alsavia.ui.listingInfo.ListingInfoFragment {
        // Only the id is set; the listing screen loads the rest from the back end.
        val listing = com.quanelor.data.listing.ListingSummary(listingId)
        // The picked listing is passed as the whole list. The chosen mode is the one the listing
        // screen later reports back to.
        results.showListing(
            mode, listing, listOf(listing), com.quanelor.data.listing.FavoriteStatusType.FAVORITE,
            com.quanelor.data.listing.favorite.FavoritesInfo(), com.alsavia.ui.search.results.ListingOpenStartState.EXPANDED,
        )
        // The listing screen is not launched by Robolectric; the intent the results screen asked
        // to start is taken and used to build it.
        val intent = org.robolectric.Shadows.shadowOf(results).nextStartedActivity
        listingScreen = org.robolectric.Robolectric.buildActivity(com.alsavia.ui.listingInfo.ListingInfoActivity::class.java, intent).setup()
        // Right after setup, the nav host's first child fragment is the listing screen.
        val fragment = navHost().childFragmentManager.fragments[0] as com.alsavia.ui.listingInfo.ListingInfoFragment
        // A non-empty price means the listing data is bound. If it stays empty for waitFor's five
        // seconds, the assertion fails.
        assertTrue(waitFor { idle(); fragment.requireView().findViewById<android.widget.TextView>(com.alsavia.R.id.priceTextView).text.isNotEmpty() })
        // The screen has loaded once the listing's favourite status is in, after its data and photos.
        val viewModel = androidx.lifecycle.ViewModelProvider(fragment)[com.alsavia.ui.listingInfo.ListingInfoViewModel::class.java]
        // isInitialized turns true once the favourite status has been set at least once, even to a
        // null status.
        assertTrue(waitFor { idle(); viewModel.favoriteStatusType.isInitialized })
        return fragment
    }

    /**
     * The favourite button is a child fragment whose root view is the CheckBox.
     */
    private fun star(fragment: androidx.fragment.app.Fragment) = fragment.childFragmentManager
        .findFragmentById(com.alsavia.R.id.favoriteButtonFragment)!!.requireView() as android.widget.CheckBox

    private fun text(fragment: androidx.fragment.app.Fragment, id: Int) =
        fragment.requireView().findViewById<android.widget.TextView>(id).text.toString()

    @Test
    fun aPickedListingOpensWithItsDataPhotosAndStar() {
        startAsClient()
        startBackEnd()
        val fragment = openListing("L101")

        // These three texts are the seed's L101 data as the screen formats it.
        assertEquals("$489,000", text(fragment, com.alsavia.R.id.priceTextView))
        assertEquals("1250 Peel Street, apt 804, Montreal", text(fragment, com.alsavia.R.id.addressTextView))
        assertEquals("Condo · 2 bedrooms · 1 bathroom · ACTIVE", text(fragment, com.alsavia.R.id.detailsTextView))
        val photos = fragment.requireView().findViewById<android.widget.LinearLayout>(com.alsavia.R.id.photosLayout)
        // Photos are added after the data, so they are waited for. Each photo's content
        // description is its image path.
        assertTrue(waitFor { idle(); photos.childCount == 2 })
        assertEquals("img/listings/L101/2.png", photos.getChildAt(1).contentDescription)
        // The star turns checked only when the listing's saved status for this client arrives.
        assertTrue(waitFor { idle(); star(fragment).isChecked })
        // A client's menu has no open-houses item; the agent test below finds it.
        assertNull(menu(fragment).findItem(com.alsavia.R.id.menu_listing_open_houses))
    }

    /** Taps the star as a finger does (pressed while it clicks); the free app's client gets the status popup. */
    private fun tapStar(fragment: androidx.fragment.app.Fragment): android.view.View {
        // The star is pressed only around the click, so later taps start unpressed.
        val star = star(fragment)
        star.isPressed = true
        star.performClick()
        star.isPressed = false
        idle()
        // The popup is a DialogFragment that the button fragment adds under this tag in its own
        // child manager.
        val popup = fragment.childFragmentManager.findFragmentById(com.alsavia.R.id.favoriteButtonFragment)!!
            .childFragmentManager.findFragmentByTag("ClientFavoritePopupWindow") as androidx.fragment.app.DialogFragment
        return popup.requireView()
    }

    /**
     * This measures exactly 1080 by 1920 and lays out, so that under Robolectric a RecyclerView
     * creates and binds its item views.
     */
    private fun layOut(view: android.view.View) = view.apply {
        val spec = { size: Int -> android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY) }
        measure(spec(1080), spec(1920))
        layout(0, 0, 1080, 1920)
    }

    /** Taps the item of a list, laid out as the screen shows it. */
    private fun tapItem(fragment: androidx.fragment.app.Fragment, listId: Int, position: Int) {
        // The list is laid out once so scrollToPosition has a size to work with, and again so the
        // holder at the position gets bound. The !! fails if it still is not.
        val list = layOut(fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(listId))
            as androidx.recyclerview.widget.RecyclerView
        list.scrollToPosition(position)
        layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun aStatusPickedInThePopupIsSavedShownBackAndRemovedByPickingItAgain() {
        startAsClient()
        startBackEnd()
        val repository = get<com.alsavia.repository.FavoriteRepository>()
        // Reads L102's saved status; a failed response throws on the cast.
        fun saved() = (kotlinx.coroutines.runBlocking { repository.getFavoriteStatus("L102") } as com.quanelor.data.Response.Success).value
        // Asks the search service for the FAVORITES results directly and maps each listing id to
        // its status. This shows what the back end itself now lists.
        fun favoritesResults() = kotlinx.coroutines.runBlocking {
            get<com.quanelor.remotedatasource.common.ServiceFactory>().create(com.alsavia.network.ListingSearchService::class.java)
                .getListings(com.alsavia.network.GetListingsRequest(com.quanelor.data.search.SearchMode.FAVORITES, emptyMap()))
        }.body!!.listings!!.associate { it.id to it.favoriteStatus }
        // L102 starts with no saved status.
        assertNull(saved())

        val fragment = openListing("L102")
        val popup = tapStar(fragment)
        // Tapping only opens the popup; the star stays unchecked while nothing is saved.
        assertFalse(star(fragment).isChecked)
        assertEquals("Add to Rejected", popup.findViewById<android.widget.TextView>(com.alsavia.R.id.discardedTextView).text)
        // With no status, the popup offers Rejected and keeps the possibilities choices hidden.
        assertFalse(popup.findViewById<android.view.View>(com.alsavia.R.id.possibilitiesLayout).isShown)
        popup.findViewById<android.view.View>(com.alsavia.R.id.discardedLayout).performClick()
        // Picking Rejected saves it and then checks the star. The favourites search also lists
        // L102 as REJECTED.
        assertTrue(waitFor { idle(); saved() == com.quanelor.data.listing.FavoriteStatusType.REJECTED })
        assertTrue(waitFor { idle(); star(fragment).isChecked })
        assertEquals(com.quanelor.data.listing.FavoriteStatusType.REJECTED, favoritesResults()["L102"])

        // A new results screen and listing screen read the saved status back.
        val reopened = openListing("L102")
        assertTrue(waitFor { idle(); star(reopened).isChecked })
        val again = tapStar(reopened)
        // With REJECTED saved, the favourites choice reads as a move.
        assertEquals("Move to Favorites", again.findViewById<android.widget.TextView>(com.alsavia.R.id.favoritesTextView).text)
        // Picking the status already saved removes it: the status becomes null, the star clears
        // and the favourites search drops L102.
        again.findViewById<android.view.View>(com.alsavia.R.id.discardedLayout).performClick()
        assertTrue(waitFor { idle(); saved() == null })
        assertTrue(waitFor { idle(); !star(reopened).isChecked })
        assertFalse("L102" in favoritesResults())

        // The popup is left open while the activity is recreated, and the recreated button
        // fragment must have no popup under the tag.
        tapStar(reopened)
        listingScreen.recreate()
        idle()
        val recreated = navHost().childFragmentManager.fragments[0]
        assertNull(recreated.childFragmentManager.findFragmentById(com.alsavia.R.id.favoriteButtonFragment)!!
            .childFragmentManager.findFragmentByTag("ClientFavoritePopupWindow"))
    }

    @Test
    fun theFavoritesResultsSearchAgainWhenTheListingScreenAnswersThatItsListingChanged() {
        startAsClient()
        startBackEnd()
        val favorites = com.quanelor.data.search.SearchMode.FAVORITES
        // The results screen is opened in FAVORITES mode through its intent extra.
        val results = org.robolectric.Robolectric.buildActivity(com.alsavia.ui.search.results.SearchResultsActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), com.alsavia.ui.search.results.SearchResultsActivity::class.java)
                .putExtra(com.alsavia.ui.search.results.SearchResultsActivity.IntentKey.VIEWMODE.key, favorites)).setup().get()
        // Reads the ids shown by the list fragment inside the results fragment.
        fun listed() = ((results.supportFragmentManager.findFragmentByTag("SEARCH_RESULTS_FRAG_TAG") as com.alsavia.ui.search.results.SearchResultsFragment)
            .content as com.alsavia.ui.search.results.SearchResultsListFragment).listings.map { it.id }
        assertTrue(waitFor { idle(); "L101" in listed() })

        // The listing is opened from this same results screen in favourites mode, so the result
        // below returns to it.
        val fragment = openListing("L101", results, favorites)
        // L101 is a favourite already, so picking Favorites removes its status, and the wait
        // expects Success(null).
        tapStar(fragment).findViewById<android.view.View>(com.alsavia.R.id.favoritesLayout).performClick()
        val repository = get<com.alsavia.repository.FavoriteRepository>()
        assertTrue(waitFor { idle(); kotlinx.coroutines.runBlocking { repository.getFavoriteStatus("L101") } == com.quanelor.data.Response.Success(null) })
        val screen = fragment.requireActivity()
        // The listing screen is finished and its result code and intent are handed to the results
        // screen, as returning to it would.
        screen.finish()
        org.robolectric.Shadows.shadowOf(results).receiveResult(screen.intent, org.robolectric.Shadows.shadowOf(screen).resultCode,
            org.robolectric.Shadows.shadowOf(screen).resultIntent)
        // The results search again: L101 is gone, and the rest keep the order the back end gives.
        assertTrue(waitFor { idle(); listed() == listOf("L103", "L202", "L104") })
    }

    @Test
    fun openHousesAreAddedEditedAndDeletedOnTheBackEndAndTheEditorRefusesWhatCannotBePublished() {
        startBackEnd()
        // Signing in needs the back end already started.
        signInAsAgent()
        val listing = openListing("L101")
        val activity = listing.requireActivity()
        // The primary navigation fragment is whichever of the list or editor screens shows now.
        fun screen() = navHost().childFragmentManager.primaryNavigationFragment!!
        // Activity-scoped, this view model gives the open houses the list screen shows, and its
        // listingVersion feeds the editors built below.
        val viewModel = androidx.lifecycle.ViewModelProvider(activity)[com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist.OpenHouseListViewModel::class.java]
        fun openHouses() = viewModel.openHouseList.value.orEmpty()
        // Publishing calls the current screen's handler with a fake menu_publish item.
        fun publish() = screen().onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(com.alsavia.R.id.menu_publish))
        val tomorrow = org.joda.time.LocalDate.now().plusDays(1)
        // Builds local dates on tomorrow's day, so the expected times hold whichever day the test
        // runs.
        fun at(hour: Int, minute: Int) = tomorrow.toLocalDateTime(org.joda.time.LocalTime(hour, minute)).toDate()

        // The agent's menu has the open-houses item, which opens the list holding the seed's one
        // open house.
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, menu(listing).findItem(com.alsavia.R.id.menu_listing_open_houses))
        assertTrue(waitFor { idle(); openHouses().size == 1 })
        screen().requireView().findViewById<android.view.View>(com.alsavia.R.id.addFloatingActionButton).performClick()
        idle()
        assertEquals("EditOpenHouseFragment", screen().javaClass.simpleName)
        // The editor is recreated between the date and time picks, and the check below still
        // expects the chosen date, times and publish to take effect.
        tapItem(screen(), com.alsavia.R.id.selectDateRecyclerView, 1)
        listingScreen.recreate()
        idle()
        tapItem(screen(), com.alsavia.R.id.selectTimeRecyclerView, 2)
        tapItem(screen(), com.alsavia.R.id.selectTimeRecyclerView, 3)
        publish()
        assertTrue(waitFor { idle(); openHouses().size == 2 })
        assertEquals("OpenHouseListFragment", screen().javaClass.simpleName)
        // The new open house must be first and run from 9:00 to 10:00 tomorrow.
        assertEquals(listOf(at(9, 0), at(10, 0)), openHouses()[0].let { listOf(it.startTime, it.endTime) })

        // Tapping it opens the editor with its values, and time item 4 moves its end to 10:30. The
        // count staying at 2 shows it was edited, not added.
        tapItem(screen(), com.alsavia.R.id.openHouseList, 0)
        tapItem(screen(), com.alsavia.R.id.selectTimeRecyclerView, 4)
        publish()
        assertTrue(waitFor { idle(); openHouses().getOrNull(0)?.endTime == at(10, 30) })
        assertEquals(2, openHouses().size)

        val list = screen().requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.alsavia.R.id.openHouseList)
        (list.adapter as com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist.OpenHouseListAdapter).selectionTracker.select(0L)
        idle()
        val delete = listingScreen.get().window.decorView.findViewById<android.view.View>(com.alsavia.R.id.menu_delete_selected_open_houses)
        delete.performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { idle(); openHouses().size == 1 })
        // Only OH1 from the seed remains, so the open house added here is the one deleted.
        assertEquals("OH1", openHouses()[0].id)

        // Editors built directly with an empty open house check refusals without going through
        // screens.
        val editor = com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse.EditOpenHouseViewModel(
            "L101", viewModel.listingVersion, com.quanelor.data.listing.openhouse.OpenHouse(),
        )
        val endBeforeStart = com.quanelor.data.listing.openhouse.OpenHouse(startTime = at(14, 0), endTime = at(13, 0))
        // An end before its start disables publishing, and the publish attempt that follows is
        // expected to add nothing.
        editor.validateDataChanged(endBeforeStart)
        assertEquals(false, editor.getOpenHouseEnabledState().value)
        editor.publishChanges(endBeforeStart)
        // The start is moved back two days, 2 × 86,400,000 ms, so it lies in the past and is not
        // publishable.
        val past = com.quanelor.data.listing.openhouse.OpenHouse(startTime = at(14, 0).apply { time -= 2 * 86_400_000L }, endTime = at(15, 0))
        assertFalse(editor.isPublishable(past))
        // An editor one version behind gets an HTTP 409 error from the back end.
        val stale = com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse.EditOpenHouseViewModel(
            "L101", viewModel.listingVersion - 1, com.quanelor.data.listing.openhouse.OpenHouse(),
        )
        stale.publishChanges(com.quanelor.data.listing.openhouse.OpenHouse(startTime = at(14, 0), endTime = at(15, 0)))
        assertTrue(waitFor { idle(); stale.getError().value != null })
        assertEquals(409, stale.getError().value!!.code)
        // After reloading, one open house remains, so none of the refused publishes reached the
        // back end.
        viewModel.loadOpenHousesSummary()
        assertTrue(waitFor { idle(); viewModel.loading.value == false })
        assertEquals(1, openHouses().size)
    }
}
