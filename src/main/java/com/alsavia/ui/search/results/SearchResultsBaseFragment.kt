/*
 * Shared base for the fragments that display one search's results. On attach it finds an
 * OnFragmentEventListener to report user actions to. On view creation it seeds the filter count
 * from that listener and then observes the shared SearchResultsViewModel, copying each new result
 * set into searchResults and passing results, loading state and filter count to the three abstract
 * hooks that subclasses implement. The view model is looked up from the nearest
 * SearchResultsFragment ancestor, so sibling result views under that fragment observe the same
 * data.
 */
package com.alsavia.ui.search.results

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.model.LatLng
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.search.SearchMode
import com.quanelor.data.search.results.ListingSearchResults
import com.quanelor.data.sortfilter.ListingSortFilter
import com.alsavia.ui.common.BaseFragment
import com.alsavia.ui.search.results.viewmodel.SearchResultsViewModel
import org.koin.androidx.viewmodel.compat.ViewModelCompat

abstract class SearchResultsBaseFragment : BaseFragment() {
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while attached.
     */
    @JvmField
    protected var mCallback: OnFragmentEventListener? = null
    /**
     * Mirrors the last value passed to setUserVisibleHint; false until that is called.
     */
    var isVisibleToUser: Boolean = false
        private set
    @JvmField
    protected var searchResults: ListingSearchResults = ListingSearchResults()

    /**
     * Lazy, so the lookup runs on first use; that use must happen while attached, because
     * requireActivity throws otherwise.
     */
    protected val searchResultViewModel: SearchResultsViewModel by lazy {
        // Resolve SearchResultsViewModel scoped to the SearchResultsFragment (nested parents may exist)
        val parent = parentFragment
        // Walks upward through parentFragment until a SearchResultsFragment or the top of the
        // chain is reached.
        var search: Fragment? = parent
        while (search != null && search !is SearchResultsFragment) {
            search = search?.parentFragment
        }
        // Otherwise scope it to the activity when it is a listener, else to this fragment
        (
                if ((search is SearchResultsFragment)) ViewModelCompat.viewModel(search, SearchResultsViewModel::class.java).value
                else if (requireActivity() is OnFragmentEventListener) ViewModelCompat.viewModel(requireActivity(), SearchResultsViewModel::class.java).value
                else ViewModelCompat.viewModel(this, SearchResultsViewModel::class.java).value
                )
    }

    protected abstract fun notifyListingsSearchResultsChanged(listingSearchResults: ListingSearchResults)

    protected abstract fun notifyLoading(pHideUi: Boolean)

    protected abstract fun onFilterCountChanged(filterCount: Int)

    /**
     * Contract for whatever hosts the result views: the properties give the current search
     * context, and the functions receive actions the user takes in the results.
     */
    interface OnFragmentEventListener {
        val contactId: String?
        val viewMode: SearchMode?
        val listingId: String?
        val sortFilter: ListingSortFilter?
        val currentFiltersCount: Int
        val isRefinedSearchResultMenuEnable: Boolean
        val currentUserLocation: LatLng?
        val favoriteStatusType: FavoriteStatusType?
        val isSearching: Boolean
        fun deleteSelectedListings(pListings: MutableList<ListingSummary?>)

        fun addListingsToFavorites(pListings: MutableList<ListingSummary?>?, pStatus: FavoriteStatusType?)

        fun onRefineClicked()

        fun openListingView(pListing: ListingSummary?, openState: ListingOpenStartState)

        fun setSortFilter(pSortFilter: ListingSortFilter, pRefreshSearchResults: Boolean)

        fun setCurrentView(pSearchResultsBaseFragment: SearchResultsBaseFragment?)

        fun canSaveSearch(): Boolean

        fun setCanSaveSearch(pCanSaveSearch: Boolean)

        fun requestLocationPermissionOrActivateLocationUpdate(
            pMustShowRationaleForPermanentlyDenied: Boolean,
            pOnActivateLocationUpdateListener: SearchResultsFragment.OnActivateLocationUpdateListener?
        )

        fun saveSearch()

        fun onRefreshBadges()

        fun onMarkAllAsReadClicked(): MutableList<String?>?

        fun onScrollSearchResults()
    }

    protected fun getFilterCount(): Int {
        // Returns 0 while the filter count has no value yet.
        return searchResultViewModel.filterCount.getValue() ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The count is seeded before observing, so the first filter-count callback reflects the
        // host's current count.
        initFilterCount()
        observeSearchResults()
    }

    private fun observeSearchResults() {
        // Observers are tied to the view lifecycle, so they stop with the view and are registered
        // afresh on each view recreation without piling up.
        searchResultViewModel.listingSearchResults
            .observe(getViewLifecycleOwner(), Observer { newResults ->
                searchResults = newResults
                notifyListingsSearchResultsChanged(searchResults)
            })
        searchResultViewModel.loading
            .observe(getViewLifecycleOwner(), Observer { pHideUi: Boolean ->
                notifyLoading(
                    pHideUi
                )
            })
        searchResultViewModel.filterCount
            .observe(getViewLifecycleOwner(), Observer { filterCount: Int ->
                onFilterCountChanged(
                    filterCount
                )
            })
    }

    private fun initFilterCount() {
        // Uses 0 when there is no callback.
        searchResultViewModel.setFilterCount(if ((mCallback != null)) mCallback!!.currentFiltersCount else 0)
    }

    override fun onAttach(pContext: Context) {
        super.onAttach(pContext)

        // Listener lookup order is a listener among a NavHostFragment parent's children, then the
        // parent fragment, then the host context, then this fragment itself; if none match,
        // attaching fails with ClassCastException.
        if ((parentFragment is NavHostFragment)) {
            getCallbackFromNavHostFragment(pContext)
        } else if ((parentFragment is OnFragmentEventListener)) {
            mCallback = parentFragment as OnFragmentEventListener?
        } else if ((pContext is OnFragmentEventListener)) {
            mCallback = pContext
        } else if ((this is OnFragmentEventListener)) {
            mCallback = this
        } else {
            throw ClassCastException(pContext.toString() + " must implement " + OnFragmentEventListener::class.java.getName())
        }
    }

    private fun getCallbackFromNavHostFragment(pContext: Context) {
        val navHostParentFragment: Fragment? = parentFragment

        // The first child that implements the listener wins; parentFragment is known to be a
        // NavHostFragment here, so the !! is not reached with a null parent.
        for (childFragment in navHostParentFragment?.getChildFragmentManager()?.getFragments()!!) {
            if ((childFragment is OnFragmentEventListener)) {
                mCallback = childFragment
                return
            }
        }

        throw ClassCastException(pContext.toString() + " must implement " + OnFragmentEventListener::class.java.getName())
    }

    override fun onDetach() {
        super.onDetach()

        mCallback = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        this.isVisibleToUser = isVisibleToUser
    }
}
