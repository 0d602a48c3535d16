/*
 * Shows a single listing on the search-results map with no live search behind it. On view creation
 * it reads the listing from its arguments and pushes a result set holding only that listing's
 * summary into the shared search-results view model, then lets MapFragment build the map. It acts
 * as its own MapFragment.OnFragmentEventListener, so every host query is answered with null, false
 * or zero, and every search action, such as refine, save, sort, viewport or polygon changes and
 * favorites, does nothing.
 */
package com.alsavia.ui.search.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.listing.ListingDetail
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.search.SearchMode
import com.quanelor.data.sortfilter.ListingSortFilter
import com.quanelor.remotedatasource.getrequests.listings.GetListingsCommon
import com.alsavia.ui.search.results.map.MapFragment
import com.alsavia.ui.utils.UIUtil

/**
 * Implements the listener itself, so the map's questions to its host are answered here with fixed
 * values instead of by a surrounding search screen.
 */
class PinViewerMapFragment : MapFragment(), MapFragment.OnFragmentEventListener {
    override val listingId: Nothing?
        get() = null

    override val contactId: Nothing?
        get() = null

    override val polygonCriteria: Nothing?
        get() = null

    override val isLastSearchCriteriaExist: Boolean
        get() = false

    override val sortFilter: Nothing?
        get() = null

    override val currentFiltersCount: Int
        get() = 0

    override val initialCriteriaViewport: Nothing?
        get() = null

    override val lastSearchCriteriaViewport: Nothing?
        get() = null

    override val isRefinedSearchResultMenuEnable: Boolean
        get() = false

    override val placeSelection: Nothing?
        get() = null

    override val currentUserLocation: Nothing?
        get() = null

    override val favoriteStatusType: Nothing?
        get() = null

    override val isSearching: Boolean
        get() = false

    override fun onCreateView(pInflater: LayoutInflater, pContainer: ViewGroup?, pSaved: Bundle?): View? {
        if (arguments != null) {
            // Requires a ListingDetail serialized under the LISTING argument key; if arguments
            // exist but that entry is missing or of another type, the cast throws.
            val listing = requireArguments().getSerializable(ArgumentKey.LISTING.getKey()) as ListingDetail
            val listingIds = listOf(listing.getSummary())
            val searchInfos: MutableMap<String, Any?> = HashMap()
            // The request info records the single summary under the IDS key, matching the
            // one-element list handed to the result builder below.
            searchInfos[GetListingsCommon.RequestKey.IDS.getKey()] = listingIds

            // Provide search results containing only this listing.
            searchResultViewModel.setSearchResults(UIUtil.getListingSearchResults(listingIds, 1, 1, 1, searchInfos))
        }

        // Results are set before super.onCreateView, so they are already in the view model when
        // the map's view is built.
        return super.onCreateView(pInflater, pContainer, pSaved)
    }

    override fun onRefreshBadges() {
    }

    override fun onMarkAllAsReadClicked(): MutableList<String?>? {
        return null
    }

    override fun saveSearch() {
    }

    /**
     * Fixed to LISTING_LOCATION, the only host answer here that names a mode instead of being
     * empty.
     */
    override val viewMode: SearchMode?
        get() = SearchMode.LISTING_LOCATION

    override fun deleteSelectedListings(pListings: MutableList<ListingSummary?>) {
    }

    override fun addListingsToFavorites(
        pListingIds: MutableList<ListingSummary?>?,
        statusType: FavoriteStatusType?
    ) {
    }

    override fun onRefineClicked() {
    }

    override fun updateViewPort(pViewPort: String?, pFireSearch: Boolean) {
    }

    override fun clearPolygon(viewPort: String?, mustFireSearch: Boolean) {
    }

    override fun setCurrentView(searchResultsBaseFragment: SearchResultsBaseFragment?) {
    }

    override fun openListingView(listing: ListingSummary?, openState: ListingOpenStartState) {
    }

    override fun setSortFilter(pSortFilter: ListingSortFilter, refreshSearchResults: Boolean) {
    }

    override fun requestLocationPermissionOrActivateLocationUpdate(
        mustShowRationaleForPermanentlyDenied: Boolean,
        onActivateLocationUpdateListener: SearchResultsFragment.OnActivateLocationUpdateListener?
    ) {
    }

    /**
     * Always false; with no criteria behind the pin there is no search to save.
     */
    override fun canSaveSearch(): Boolean {
        return false
    }

    override fun clearPlaceSelection() {
    }

    override fun openMultiListingView(listingIds: MutableList<String?>) {
    }

    override fun setCanSaveSearch(pCanSaveSearch: Boolean) {
    }

    override fun saveLastSearchCriteria() {
    }

    override fun onScrollSearchResults() {
    }

    override fun notifyAreaTooLarge() {
    }

    override fun updatePolygon(viewPort: String?, polygon: String?) {
    }

    override fun mustRecenterToSeeAllMarkersOnMap(): Boolean {
        return false
    }

    override fun setInitialViewportInSearchCriteria(viewPort: String?) {
    }

    override fun clearLastMapSearchCriteria() {
    }
}
