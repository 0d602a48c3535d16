/*
 * Builds the home menu grid of a tab, routes taps on its items to a tab or a search screen, and
 * drives the InstaView flow. That flow starts in startInstaView, which shows the progress bar and
 * asks the location controller for the user's position. Each non-null position is passed to the
 * view model to look up listing ids. The listing-ids observer then hides the bar and either opens
 * search results bounded around that position or shows a toast when nothing was found. All
 * observers are registered in onViewCreated and are tied to the view lifecycle.
 */
package com.alsavia.ui.mainmenu.tabcontent.homemenu

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLngBounds
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.listing.favorite.FavoritesInfo
import com.quanelor.data.listing.listingstatus.ListingStatusGroupType
import com.quanelor.data.search.LatLng
import com.quanelor.data.search.SearchMode
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import com.quanelor.remotedatasource.common.RemoteServiceUtil
import com.quanelor.remotedatasource.getrequests.listings.GetListingsCommon
import com.alsavia.R
import com.alsavia.firebase.analytics.ScreenNameUtil
import com.alsavia.location.LocationController
import com.alsavia.permission.LocationPermissionController
import com.alsavia.ui.common.BaseNavigationFragment
import com.alsavia.ui.common.color.BrandingColorProvider
import com.alsavia.ui.common.component.AppToast
import com.alsavia.ui.common.component.MiddleDividerItemDecoration
import com.alsavia.ui.common.extensionfunctions.getDpToPx
import com.alsavia.ui.common.extensionfunctions.toStatusKeys
import com.alsavia.ui.mainmenu.BaseMainMenuViewModel
import com.alsavia.ui.mainmenu.MainMenuTabKey
import com.alsavia.ui.mls_search.MLSSearch
import com.alsavia.ui.savedsearch.SavedSearchActivity
import com.alsavia.ui.search.SearchActivity
import com.alsavia.ui.search.results.ListingOpenStartState
import com.alsavia.ui.search.results.SearchResultsActivity
import com.alsavia.ui.search.results.ShowListingHandler
import com.alsavia.ui.utils.UIUtil
import com.alsavia.ui.utils.dialog.ErrorDialogs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Subclasses supply the views, the item list, the column count and the main menu view model, and
 * all of these are read in onViewCreated, so they must be ready by then.
 */
abstract class BaseHomeMenuFragment : BaseNavigationFragment() {
    protected val homeMenuViewModel: HomeMenuViewModel by viewModel()
    abstract val instaViewProgressBar: ProgressBar
    abstract val menuRecyclerView: RecyclerView
    abstract val mainMenuViewModel: BaseMainMenuViewModel
    abstract val mainMenuItemList: List<HomeMenuItem>
    abstract val gridColumnCount: Int
    private val brandingColorProvider: BrandingColorProvider by inject()
    protected open fun initToolbar() {
        hideToolbar()
    }
    /**
     * Splits the display width in dp evenly across the columns, then converts it to px; for
     * example, 360 dp across 3 columns gives 120 dp per label before conversion.
     */
    private fun getLabelMaxWidth(): Int {
        return (UIUtil.getDisplayWidthDp(requireContext()) / gridColumnCount).getDpToPx()
    }

    open fun getBrandingColorAccent(): Int {
        return brandingColorProvider.getAccentColor()
    }

    /**
     * Observers use viewLifecycleOwner, so they detach when the view is destroyed and are added
     * again when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        setupRecyclerView()
        observeUserLocationForInstaview()
        observeInstaViewListings()
        observeInstaViewListing()
        observeError()
    }

    private fun setupRecyclerView() {
        menuRecyclerView.addItemDecoration(
            MiddleDividerItemDecoration(requireContext(), 2)
        )
        menuRecyclerView.layoutManager = GridLayoutManager(requireContext(), gridColumnCount)
        menuRecyclerView.isNestedScrollingEnabled = false
        // The click callback forwards only the item's key, so navigation for every item goes
        // through onMenuItemSelected.
        menuRecyclerView.adapter = HomeMenuItemAdapter(mainMenuItemList, gridColumnCount, getLabelMaxWidth(), getBrandingColorAccent()) { mainMenuItem ->
            onMenuItemSelected(mainMenuItem.key)
        }
    }

    /**
     * Used to start the instaview search if needed
     */
    private fun observeInstaViewListings() {
        // Null emissions are ignored. Any non-null result hides the progress bar. A non-empty list
        // opens results only while the view model holds a userLocation; otherwise the bar is
        // hidden and nothing else happens.
        homeMenuViewModel.getListingIdsInBounds().observe(viewLifecycleOwner) { listingIdsInBounds ->
            listingIdsInBounds?.let {
                instaViewProgressBar.visibility = View.GONE
                if (listingIdsInBounds.isNotEmpty()) {
                    homeMenuViewModel.userLocation?.let {
                        startInstaViewSearchResultsActivity(it)
                    }
                } else {
                    AppToast.makeText(activity, getString(R.string.menu_error_no_listing), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun observeInstaViewListing() {
        // The bar is hidden before the listing opens, whatever listing arrives.
        homeMenuViewModel.getInstaviewListing().observe(viewLifecycleOwner) { listingSummary ->
            instaViewProgressBar.visibility = View.GONE
            openInstaviewListing(listingSummary)
        }
    }

    /**
     * The host activity must implement ShowListingHandler, or the cast throws. The single listing
     * serves as both the selected item and the whole list, with an empty FavoritesInfo, and it
     * opens expanded.
     */
    private fun openInstaviewListing(listingSummary: ListingSummary) {
        (requireActivity() as ShowListingHandler).showListing(
            SearchMode.INSTAVIEW,
            listingSummary,
            listOf(listingSummary),
            FavoriteStatusType.FAVORITE,
            FavoritesInfo(),
            openStartState = ListingOpenStartState.EXPANDED
        )
    }

    private fun observeError() {
        // Null errors are skipped, so clearing the value does not show a dialog.
        homeMenuViewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                ErrorDialogs.showErrorDialog(error)
            }
        }
    }

    protected fun goToTab(key: MainMenuTabKey) {
        mainMenuViewModel.goToTab(key)
    }

    /**
     * This does nothing until setupRecyclerView has set the adapter. The cast relies on that
     * adapter being a HomeMenuItemAdapter.
     */
    protected fun updateBadgeCount(mainMenuItemKey: HomeMenuItemKey, count: Int) {
        menuRecyclerView.adapter?.let {
            (it as HomeMenuItemAdapter).updateBadgeCount(mainMenuItemKey, count)
        }
    }

    /**
     * Menu items navigation
     *
     * @param key item identification
     */
    protected open fun onMenuItemSelected(key: HomeMenuItemKey) {
        // Map search switches tabs inside the main menu instead of starting an activity. Any other
        // key falls to Unit, so subclasses override this method to handle their own keys.
        when (key) {
            HomeMenuItemKey.MAP_SEARCH -> goToTab(MainMenuTabKey.MAP_SEARCH)
            HomeMenuItemKey.ADVANCED_SEARCH -> startAdvancedSearchActivity()
            HomeMenuItemKey.MLS_SEARCH -> startMlsSearchActivity()
            HomeMenuItemKey.SAVED_SEARCHES -> startSavedSearchActivity()
            else -> Unit
        }
    }

    @Suppress("UNUSED")
    private fun startMapSearchActivity() {
        startActivity(Intent(activity, SearchResultsActivity::class.java).apply {
            putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.MAP)
        })
    }

    private fun startAdvancedSearchActivity() {
        startActivity(Intent(requireContext(), SearchActivity::class.java).apply {
            putExtra(SearchActivity.IntentKey.VIEWMODE.key, SearchMode.ADVANCED)
        })
    }

    private fun startMlsSearchActivity() {
        startActivity(Intent(requireContext(), MLSSearch::class.java))
    }

    private fun startSavedSearchActivity() {
        startActivity(Intent(requireContext(), SavedSearchActivity::class.java))
    }

    /**
     * The bar stays visible until a listing result arrives or the permission is refused.
     */
    open fun startInstaView() {
        instaViewProgressBar.visibility = View.VISIBLE
        instaviewLocationController.getUserLocation()
    }

    /**
     * Being lazy, this defers requireActivity until first use, which happens in onViewCreated
     * through observeUserLocationForInstaview. It must therefore not be touched before the
     * fragment is attached. The request code links the permission answer back through
     * onRequestPermissionsResult.
     */
    private val instaviewLocationController by lazy {
        LocationController(
            requireActivity() as AppCompatActivity,
            LocationPermissionController(
                requireActivity(),
                R.string.permissions_location_rationale,
                R.string.permissions_location_rationale_when_dont_ask_again,
                R.string.permissions_location_unavailable_feature,
                REQUEST_CODE_PERMISSIONS_SETTINGS_LOCATION_FOR_INSTAVIEW
            )
        )
    }

    /**
     * Gets the user current location used to open the instaview screen
     */
    private fun observeUserLocationForInstaview() {
        // Each non-null location starts a new listing-id lookup for its latitude and longitude;
        // null locations are dropped.
        instaviewLocationController.userLocation.observe(viewLifecycleOwner) { location: Location? ->
            location?.let {
                homeMenuViewModel.getListingIdsForUserLocation(LatLng(it.latitude, it.longitude))
            }
        }
    }

    /**
     * The criteria map and the INSTAVIEW mode are both passed as extras, so the results screen
     * starts with that search already set.
     */
    private fun startInstaViewSearchResultsActivity(location: LatLng) {
        startActivity(Intent(activity, SearchResultsActivity::class.java).apply {
            putExtra(
                SearchResultsActivity.IntentKey.INITIAL_SEARCH_CRITERIA.key,
                getSearchCriteriaForInstaView(location)
            )
            putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.INSTAVIEW)
        })
    }

    /**
     * The viewport is the southwest corner, then a comma, then the northeast corner, each
     * formatted by getLatLngString from the bounds the view model computes. Statuses are limited
     * to the keys of the active group.
     */
    private fun getSearchCriteriaForInstaView(location: LatLng): HashMap<String, Any> {
        val searchParams = HashMap<String, Any>()
        val bounds: LatLngBounds = homeMenuViewModel.getInstaViewBoundsForLocation(location)
        val viewport = RemoteServiceUtil.getLatLngString(
            bounds.southwest.latitude, bounds.southwest.longitude
        ) + "," + RemoteServiceUtil.getLatLngString(
            bounds.northeast.latitude, bounds.northeast.longitude
        )
        searchParams[GetListingsCommon.RequestKey.VIEWPORT.key] = viewport
        searchParams[GetListingsCommon.RequestKey.STATUSES.key] =
            ListingStatusGroupType.ACTIVE.toStatusKeys()
        return searchParams
    }

    /**
     * Analytics
     */
    override fun onResume() {
        // The screen name is sent on every resume, so returning from a child screen reports it
        // again.
        super.onResume()
        sendScreenToAnalytics()
    }

    private fun sendScreenToAnalytics() {
        UIUtil.getBaseAppCompatActivity(activity)?.setCurrentScreenName(ScreenNameUtil.TrackedScreen.HOME_MENU.screenName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its request code, and the controller decides whether
        // the result concerns it.
        instaviewLocationController.onActivityResult(requestCode)
    }

    /** The answer to the location permission request: granted, InstaView goes on; refused, it stops. */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Other request codes are ignored here. For the InstaView code, the bar is hidden only
        // when the controller reports that the answer does not let it go on.
        if (requestCode == REQUEST_CODE_PERMISSIONS_SETTINGS_LOCATION_FOR_INSTAVIEW && !instaviewLocationController.onPermissionAnswered()) {
            instaViewProgressBar.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Location component
         */
        const val REQUEST_CODE_PERMISSIONS_SETTINGS_LOCATION_FOR_INSTAVIEW = 11
    }

    protected fun getSearchByNumberTitle(): String {
        // The interactor is resolved through Koin inside the method, on each call. A null board
        // counts as not isBelvero and so falls back to the MLS title.
        val getCurrentBoardInteractor: GetCurrentBoardInteractor by inject()
        val currentBoard = getCurrentBoardInteractor.execute()
        return if (currentBoard?.isBelvero == true) {
            getString(R.string.belvero_search_title)
        } else {
            getString(R.string.mls_search_title)
        }
    }
}
