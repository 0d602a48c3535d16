/*
 * Drives the search screens through Robolectric: activities are built from intents, views are
 * clicked, and the intents they start are read from the shadows and opened in turn. `results`
 * builds a results intent, `open` runs it, and `content` and `listed` read the fragment it shows.
 * `fromHomeTile` clicks a launcher tile, and `resultsOf` opens whatever a form started and waits
 * for its count. The back-end answers arrive through the main looper, so each check is polled with
 * `eventually` or `waitFor` until the looper has run. Most tests sign in first, because the
 * screens query the back-end replacement.
 */
package com.evbenix

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.alsavia.R
import com.alsavia.data.SavedSearch
import com.alsavia.network.DeleteSavedSearchesRequest
import com.alsavia.network.GetSavedSearchesRequest
import com.alsavia.network.SavedSearchService
import com.alsavia.ui.ListingBottomSheetActivity
import com.alsavia.ui.MainActivity
import com.alsavia.ui.hotSheet.HotsheetActivity
import com.alsavia.ui.mls_search.MLSSearch
import com.alsavia.ui.savedsearch.SavedSearchActivity
import com.alsavia.ui.search.SearchActivity
import com.alsavia.ui.search.results.SearchResultsActivity
import com.alsavia.ui.search.results.SearchResultsFragment
import com.alsavia.ui.search.results.SearchResultsListFragment
import com.alsavia.ui.search.results.map.MapFragment
import com.alsavia.ui.search.results.map.MapLayerViewModel
import com.alsavia.ui.search.suggestion.SearchSuggestionActivity
import com.alsavia.ui.search.suggestion.SearchSuggestionFragment
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.quanelor.data.hotsheet.HotsheetType
import com.quanelor.data.search.SearchMode
import com.quanelor.data.search.suggestion.Emplacement
import com.quanelor.data.searchresult.map.MapType
import com.quanelor.data.searchresult.map.layer.LegendState
import com.quanelor.data.searchresult.map.layer.MapLayerOption
import com.quanelor.interactor.search.lastsearch.config.SetRememberLastAdvancedSearchInteractor
import com.quanelor.interactor.searchresult.map.layer.HasRealistPermissionInteractor
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.remotedatasource.getrequests.listings.GetListingsCommon.RequestKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The search screens run against the back-end replacement, signed in as the contact C-300 of agent U1 (user U3). */
@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {

    /**
     * Puts the app in the client state, then starts the back-end replacement that every screen
     * below queries.
     */
    private fun signInAsContact() {
        startAsClient()
        startBackEnd()
    }

    /**
     * Each pass of `waitFor` runs the main looper for 20 ms, then compares. The result of
     * `waitFor` is ignored and the value is asserted again, so a timeout fails with the expected
     * and actual values shown instead of a bare false.
     */
    private fun <T> eventually(expected: T, actual: () -> T) {
        waitFor { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); actual() == expected }
        assertEquals(expected, actual())
    }

    /**
     * With no criteria the extra is left out, so the screen starts from the mode alone.
     */
    private fun results(mode: SearchMode, criteria: HashMap<String, Any>? = null): Intent =
        Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java).apply {
            putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, mode)
            criteria?.let { putExtra(SearchResultsActivity.IntentKey.INITIAL_SEARCH_CRITERIA.key, it) }
        }

    /**
     * `setup()` takes the activity through create, start and resume before it is returned.
     */
    private fun open(intent: Intent): Activity = Robolectric.buildActivity(SearchResultsActivity::class.java, intent).setup().get()

    /**
     * Returns whatever the results fragment shows, which is the list or the map depending on the
     * mode and screen.
     */
    private fun content(activity: Activity): Any? = ((activity as SearchResultsActivity).supportFragmentManager
        .findFragmentByTag("SEARCH_RESULTS_FRAG_TAG") as SearchResultsFragment).content

    /**
     * Gives the listing ids in display order; in map mode the cast throws instead.
     */
    private fun listed(activity: Activity) = (content(activity) as SearchResultsListFragment).listings.map { it.id }

    /** What the home tile of that text starts, once the launcher shows it. */
    private fun fromHomeTile(text: String): Intent {
        // `tile` searches the view tree depth first for a shown TextView whose text matches
        // exactly. The text itself may not take clicks, so the walk climbs its parents to the
        // first view with a click listener. The intent that click started is returned, or null if
        // it started nothing.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun tile(view: View): View? = when {
            view is TextView && view.isShown && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tile(view.getChildAt(it)) }
            else -> null
        }
        eventually(true) { tile(home.window.decorView) != null }
        generateSequence(tile(home.window.decorView)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        return shadowOf(home).nextStartedActivity
    }

    /** The listings that the results opened by [starter] show, once counted. */
    private fun resultsOf(starter: Activity): List<String> {
        val results = open(shadowOf(starter).nextStartedActivity)
        // The count text is filled in once the answer is in; an empty text means the search is
        // still running.
        waitFor { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); results.findViewById<TextView>(R.id.searchResultsCountTextView).text.isNotEmpty() }
        // One more idle runs the work posted after the count, so the list is filled before it is
        // read.
        idle()
        return listed(results)
    }

    /**
     * Every search reuses the same form, so criteria build up: price 300000–700000, the first
     * status and Montreal find L101 and L104. A minimum living area of 60 leaves L101, and the
     * address leaves nothing. Remembering is switched on first, so the form reopened from the same
     * tile intent starts from the last search. The municipality is answered directly with
     * RESULT_OK and one Emplacement, without running the suggestion screen.
     */
    @Test
    fun theAdvancedSearchFindsWhatIsFilledInStartsFromItWhenRememberedAndSendsNoHiddenCriterion() {
        signInAsContact()
        get<SetRememberLastAdvancedSearchInteractor>().execute(true)
        val tile = fromHomeTile("Advanced search")
        val form = Robolectric.buildActivity(SearchActivity::class.java, tile).setup().get()
        (form.findViewById<LinearLayout>(R.id.searchStatusesLayout).getChildAt(0) as CheckBox).performClick()
        form.findViewById<EditText>(R.id.searchMinPriceEditText).setText("300000")
        form.findViewById<EditText>(R.id.searchMaxPriceEditText).setText("700000")
        form.findViewById<View>(R.id.searchMunicipalityTextView).performClick()
        val suggestion = shadowOf(form).nextStartedActivityForResult
        assertEquals(SearchSuggestionActivity::class.java.name, suggestion.intent.component?.className)
        shadowOf(form).receiveResult(suggestion.intent, Activity.RESULT_OK, Intent()
            .putExtra(SearchSuggestionFragment.EMPLACEMENT_SELECTIONS_KEY, arrayOf(Emplacement("E1", "Montreal", "City"))))
        val search = form.findViewById<View>(R.id.searchButton)
        search.performClick()
        assertEquals(listOf("L101", "L104"), resultsOf(form))
        form.findViewById<EditText>(R.id.searchMinLivingAreaEditText).setText("60")
        search.performClick()
        assertEquals(listOf("L101"), resultsOf(form))
        form.findViewById<EditText>(R.id.searchAddressEditText).setText("Jean-Talon")
        search.performClick()
        assertEquals(emptyList<String>(), resultsOf(form))

        // With living area and address hidden by remote config, the remembered form keeps price
        // and Montreal but hides both layouts. Its search again gives L101 and L104, the result
        // before those two criteria were added, so the hidden values are not sent. The finally
        // block restores an empty config even when an assertion fails, so later tests see the
        // defaults.
        val firebase = Firebase.remoteConfig
        firebase.publish("""{"Hide_Search_LivingArea": true, "Allow_SearchCriteria_Address": false}""")
        firebase.fetchAndActivate()
        try {
            val remembered = Robolectric.buildActivity(SearchActivity::class.java, tile).setup().get()
            assertEquals("300000", remembered.findViewById<EditText>(R.id.searchMinPriceEditText).text.toString())
            assertEquals("Montreal", remembered.findViewById<TextView>(R.id.searchMunicipalityTextView).text.toString())
            assertEquals(View.GONE, remembered.findViewById<View>(R.id.searchLivingAreaLayout).visibility)
            assertEquals(View.GONE, remembered.findViewById<View>(R.id.searchAddressLayout).visibility)
            remembered.findViewById<View>(R.id.searchButton).performClick()
            assertEquals(listOf("L101", "L104"), resultsOf(remembered))
        } finally {
            firebase.publish("{}")
            firebase.fetchAndActivate()
        }
    }

    /**
     * An empty number starts no activity and puts the missing-number error on the field. A filled
     * number searches and lists only its listing.
     */
    @Test
    fun theNumberSearchFindsItsListingAndAnEmptyNumberSearchesNothing() {
        signInAsContact()
        val form = Robolectric.buildActivity(MLSSearch::class.java, fromHomeTile("MLS number search")).setup().get()
        val number = form.findViewById<EditText>(R.id.mlsNumberEditText)
        form.findViewById<View>(R.id.mlsSearchButton).performClick()
        assertNull(shadowOf(form).nextStartedActivity)
        assertEquals(form.getString(R.string.mls_search_number_missing), number.error.toString())

        number.setText("10000103")
        form.findViewById<View>(R.id.mlsSearchButton).performClick()
        assertEquals(listOf("L103"), resultsOf(form))
    }

    /**
     * Entries are children of the list, indexed by the HotsheetType ordinal, so the layout order
     * must follow the enum order. NEW_LISTINGS counts 1 and PRICE_CHANGES counts 2, and clicking
     * each opens results with that many listings.
     */
    @Test
    fun aHotSheetEntryCountsAndListsTheCurrentBoardsListingsOfItsType() {
        startBackEnd()
        signInAsAgent()
        val tile = fromHomeTile("Hot sheet")
        val hotSheet = Robolectric.buildActivity(HotsheetActivity::class.java, tile).setup().get()
        val entries = hotSheet.findViewById<LinearLayout>(R.id.hotsheetList)
        fun entry(type: HotsheetType) = entries.getChildAt(type.ordinal)
        fun count(type: HotsheetType) = entry(type).findViewById<TextView>(R.id.hotsheetCountTextView).text.toString()
        eventually("1" to "2") { count(HotsheetType.NEW_LISTINGS) to count(HotsheetType.PRICE_CHANGES) }

        entry(HotsheetType.NEW_LISTINGS).performClick()
        assertEquals(listOf("L104"), resultsOf(hotSheet))
        entry(HotsheetType.PRICE_CHANGES).performClick()
        assertEquals(listOf("L102", "L103"), resultsOf(hotSheet))
    }

    /**
     * Each intent is paired with the exact ids and order its mode should list. For each one the
     * empty-results text stays hidden.
     */
    @Test
    fun eachSearchModeListsTheListingsMeetingItsCriteriaAndNoMatchShowsTheEmptyText() {
        signInAsContact()
        val downtown = "45.495000,-73.575000,45.510000,-73.550000"
        val cases = listOf(
            results(SearchMode.MY_LISTINGS) to listOf("L101", "L102", "L301"),
            results(SearchMode.FAVORITES) to listOf("L101", "L103", "L202", "L104"),
            results(SearchMode.INSTAVIEW, hashMapOf(RequestKey.VIEWPORT.key to downtown, RequestKey.STATUSES.key to arrayListOf("ACTIVE")))
                to listOf("L101", "L102", "L104"),
            results(SearchMode.SAVED_SEARCH).putExtra(SearchResultsFragment.ArgumentKey.SAVED_SEARCH.key, SavedSearch("S4"))
                to listOf("L201", "L202"),
            results(SearchMode.MATRIX_SEARCH, hashMapOf("savedSearchID" to "m_32")) to listOf("L103"),
            results(SearchMode.AGENT_LISTINGS, hashMapOf("agentId" to "U2"))
                .putExtra(SearchResultsActivity.IntentKey.ACTIONBAR_TITLE.key, "Sam Roy") to listOf("L103", "L201", "L202", "L104"),
            results(SearchMode.COMPARABLES).putStringArrayListExtra(
                SearchResultsActivity.IntentKey.COMPARABLE_LISTINGS_IDS.key, arrayListOf("L301", "L201")
            ) to listOf("L201", "L301"),
        )
        for ((intent, expected) in cases) {
            val activity = open(intent)
            eventually(expected) { listed(activity) }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyResultsTextView).visibility)
        }
        // `cases[5]` is the AGENT_LISTINGS intent, reopened to check that the title extra is what
        // the toolbar shows.
        val agentListings = open(cases[5].first)
        assertEquals("Sam Roy", agentListings.findViewById<TextView>(R.id.searchResultsTitleTextView).text.toString())

        // A viewport where no listing lies yields the count text "0 listings", an empty list and
        // the visible empty text.
        val nowhere = open(results(SearchMode.INSTAVIEW, hashMapOf(RequestKey.VIEWPORT.key to "10.0,10.0,11.0,11.0")))
        eventually("0 listings") { nowhere.findViewById<TextView>(R.id.searchResultsCountTextView).text.toString() }
        assertEquals(emptyList<String>(), listed(nowhere))
        assertEquals(View.VISIBLE, nowhere.findViewById<View>(R.id.emptyResultsTextView).visibility)
    }

    /**
     * Runs at a smallest width of 600dp. The map first shows 7 pins, and narrowing the viewport
     * leaves only L102. Clicking that pin opens the listing bottom sheet held by the activity,
     * whose price is polled until the details arrive.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    fun theMapSearchesTheAreaShownAndAPinOpensItsListing() {
        signInAsContact()
        val activity = open(results(SearchMode.MAP))
        val map = content(activity) as MapFragment
        eventually(7) { map.pins.size }

        map.onViewportChanged(
            com.google.android.gms.maps.model.LatLngBounds(
                com.google.android.gms.maps.model.LatLng(45.50, -73.56), com.google.android.gms.maps.model.LatLng(45.51, -73.55)
            )
        )
        eventually(listOf("L102")) { map.pins.map { it.id } }

        map.onPinClicked("L102")
        idle()
        val sheet = (activity as ListingBottomSheetActivity).listingBottomSheet!!
        assertTrue(sheet.requireDialog().isShowing)
        eventually("$1,250,000") { sheet.requireView().findViewById<TextView>(R.id.priceTextView).text.toString() }
    }

    /**
     * The view model is built directly with a stubbed permission, and its other two dependencies
     * come from `get()`. Without the permission, selecting PARCELS leaves no layer options and the
     * legend hidden. With it, `selectOption` handles both map types and layers: SATELLITE sets the
     * type, and FLOOD_ZONES marks only that option true and shows its two-item legend. Selecting
     * FLOOD_ZONES again turns it off and hides the legend.
     */
    @Test
    fun realistLayersAreOfferedOnlyWithThePermissionAndTheOneShownHasItsLegend() {
        val denied = MapLayerViewModel(object : HasRealistPermissionInteractor { override fun execute() = false }, get(), get())
        denied.selectOption("PARCELS")
        runBlocking {
            assertEquals(emptyList<Any>(), denied.realistMapLayerOptions.first())
            assertEquals(LegendState.HIDDEN, denied.legendVisibilityState.first())
        }
        val allowed = MapLayerViewModel(object : HasRealistPermissionInteractor { override fun execute() = true }, get(), get())
        allowed.selectOption("SATELLITE")
        allowed.selectOption("FLOOD_ZONES")
        runBlocking {
            assertEquals(MapType.SATELLITE, allowed.mapType.first())
            assertEquals(listOf(MapLayerOption("PARCELS", false), MapLayerOption("FLOOD_ZONES", true)), allowed.realistMapLayerOptions.first())
            assertEquals(LegendState.VISIBLE, allowed.legendVisibilityState.first())
            assertEquals(2, allowed.legend.first().items.size)
        }
        allowed.selectOption("FLOOD_ZONES")
        runBlocking { assertEquals(LegendState.HIDDEN, allowed.legendVisibilityState.first()) }
    }

    /**
     * `texts` reads the RecyclerView's attached children, so it sees only rows that are laid out;
     * the tall size leaves room for all three rows of each list. Typing "mont" fills two lists,
     * emplacements labelled with their type and named places.
     */
    @Test
    @Config(qualifiers = "w480dp-h1600dp")
    fun typedTextBringsSuggestionsAndThePickedOneIsReturnedSearchedAndShownReadOnly() {
        signInAsContact()
        val results = open(results(SearchMode.MY_LISTINGS))
        eventually(listOf("L101", "L102", "L301")) { listed(results) }
        results.findViewById<View>(R.id.suggestionSearchLayout).performClick()
        val started = shadowOf(results).nextStartedActivityForResult

        val suggestion = Robolectric.buildActivity(SearchSuggestionActivity::class.java, started.intent).setup().get()
        suggestion.findViewById<EditText>(R.id.autoCompleteTextView).setText("mont")
        val emplacements = suggestion.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.emplacementSuggestionsRecyclerView)
        val places = suggestion.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.placeSuggestionsRecyclerView)
        fun texts(list: View, id: Int) = (0 until (list as android.view.ViewGroup).childCount).map {
            list.getChildAt(it).findViewById<TextView>(id).text.toString()
        }
        eventually(listOf("Montreal (City)", "Montreal (Old Port) (Area)", "Mont-Tremblant (City)")) {
            texts(emplacements, R.id.emplacementLabelTextView)
        }
        eventually(listOf("Montreal Central Station", "Montreal Museum of Fine Arts", "Mont-Tremblant Village")) {
            texts(places, R.id.placeNameTextView)
        }

        // Picking the first emplacement sets RESULT_OK and finishes the suggestion screen. That
        // result is handed back to the results screen, which narrows MY_LISTINGS from three
        // listings to L101 and L102 and shows the label read-only.
        emplacements.getChildAt(0).performClick()
        val picked = shadowOf(suggestion)
        assertEquals(Activity.RESULT_OK, picked.resultCode)
        assertTrue(suggestion.isFinishing)

        shadowOf(results).receiveResult(started.intent, picked.resultCode, picked.resultIntent)
        eventually(listOf("L101", "L102")) { listed(results) }
        eventually("Montreal (City)") { results.findViewById<TextView>(R.id.autoCompleteReadOnlyTextView).text.toString() }
    }

    /**
     * `names` reads the adapter, while `kept` asks the saved-search service directly, so server
     * state can be checked apart from the screen.
     */
    @Test
    fun savedSearchesListRefreshDeleteTheSelectedOnesOnlyOnceConfirmedAndOpenInTheResults() {
        signInAsContact()
        val activity = Robolectric.buildActivity(SavedSearchActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.savedSearchesList)
        fun names() = (0 until list.adapter.count).map { (list.adapter.getItem(it) as SavedSearch).name }
        eventually(listOf("Near the metro", "Laurentians", "Quebec houses")) { names() }

        val service = get<ServiceFactory>().create(SavedSearchService::class.java)
        fun kept() = runBlocking { service.getSavedSearches(GetSavedSearchesRequest(GetSavedSearchesRequest.Body(false))) }
            .body!!.savedSearches!!.map { it.id }
        // The last row is checked before another device deletes it and the list refreshes shorter.
        list.onItemLongClickListener.onItemLongClick(list, null, 2, 2)
        runBlocking { service.deleteSavedSearches(DeleteSavedSearchesRequest(DeleteSavedSearchesRequest.Body(listOf("S5")))) }
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection
        // and called as a swipe would call it.
        val swipe = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        eventually(listOf("Near the metro", "Laurentians")) { names() }

        // Only one row counts as selected after the refresh, since the title reads "1 selected"
        // and not 2, so the selection of the deleted row is gone.
        list.onItemLongClickListener.onItemLongClick(list, null, 1, 1)
        assertEquals(ListView.CHOICE_MODE_MULTIPLE, list.choiceMode)
        assertEquals("1 selected", activity.findViewById<TextView>(androidx.appcompat.R.id.action_bar_title)?.text?.toString())
        (activity as SavedSearchActivity).currentFragment!!.delete()
        idle()
        // The delete only opens a confirmation dialog, and the server still keeps S3 and S4 until
        // its positive button is clicked. After that, only S3 remains on the server and on screen.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("edit_action_dialog") as androidx.fragment.app.DialogFragment)
            .dialog as androidx.appcompat.app.AlertDialog
        assertEquals(listOf("S3", "S4"), kept())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        eventually(listOf("Near the metro")) { names() }
        assertEquals(listOf("S3"), kept())

        // Selection mode must end before a plain click opens a search. The click starts results in
        // SAVED_SEARCH mode, which list that search's listings.
        eventually(ListView.CHOICE_MODE_NONE) { list.choiceMode }
        list.performItemClick(null, 0, 0)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SearchMode.SAVED_SEARCH, opened.getSerializableExtra(SearchResultsActivity.IntentKey.VIEWMODE.key))
        val savedResults = open(opened)
        eventually(listOf("L101", "L102", "L104")) { listed(savedResults) }
    }
}
