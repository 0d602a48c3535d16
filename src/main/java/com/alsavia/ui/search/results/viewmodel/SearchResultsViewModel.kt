/*
 * Holds the latest results, the loading state, the filter count and one-shot errors as LiveData.
 * Results come either from search, which fetches them on the IO dispatcher and converts the
 * response using the criteria it was made from, or directly from setSearchResults. Only one search
 * job is kept at a time.
 */
package com.alsavia.ui.search.results.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alsavia.network.GetListingsRequest
import com.alsavia.network.ListingSearchService
import com.alsavia.ui.common.BaseViewModel
import com.alsavia.ui.common.SingleLiveEvent
import com.quanelor.data.search.SearchMode
import com.quanelor.data.search.results.ListingSearchResults
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The results a search screen shows, shared by its list and its map.
 */
class SearchResultsViewModel(private val serviceFactory: ServiceFactory) : BaseViewModel() {

    private val _listingSearchResults = MutableLiveData<ListingSearchResults>()
    val listingSearchResults: LiveData<ListingSearchResults> = _listingSearchResults

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _filterCount = MutableLiveData<Int>()
    val filterCount: LiveData<Int> = _filterCount

    /**
     * A SingleLiveEvent delivers each error once rather than replaying it to a new observer.
     */
    private val _exception = SingleLiveEvent<Throwable>()
    val exception: LiveData<Throwable> = _exception

    private var searchJob: Job? = null

    fun setFilterCount(filterCount: Int) {
        _filterCount.value = filterCount
    }

    fun setSearchResults(listingSearchResults: ListingSearchResults) {
        _listingSearchResults.value = listingSearchResults
    }

    /** Runs the search; a search started before it no longer delivers its results. */
    fun search(searchMode: SearchMode, criteria: Map<String, Any?>) {
        // Cancels the previous search; that cancellation is not reported as an error.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            _loading.value = true
            try {
                // The network call runs off the main thread, and the LiveData values are set back
                // on viewModelScope's main dispatcher.
                val response = withContext(Dispatchers.IO) {
                    serviceFactory.create(ListingSearchService::class.java).getListings(GetListingsRequest(searchMode, criteria))
                }
                _listingSearchResults.value = response.toListingSearchResults(criteria)
            } catch (e: Exception) {
                // On failure the previous results stay as they were.
                if (e !is kotlinx.coroutines.CancellationException) _exception.value = e
            } finally {
                // Loading is cleared after success, failure or cancellation alike.
                _loading.value = false
            }
        }
    }
}
