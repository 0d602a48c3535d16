/*
 * Loads and deletes the user's saved or matrix searches and publishes the list and a busy state as
 * live data. Both calls go through run, which sets the busy type, runs the call in the view-model
 * scope and returns to NONE. A failing call is swallowed, so the last list stays.
 */
package com.alsavia.ui.savedsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alsavia.data.SavedSearch
import com.alsavia.network.DeleteSavedSearchesRequest
import com.alsavia.network.GetSavedSearchesRequest
import com.alsavia.network.SavedSearchService
import com.alsavia.ui.common.BaseViewModel
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The user's saved searches (or matrix searches) as the back end keeps them. A failed load or delete leaves the
 * list as it was.
 */
class SavedSearchViewModel(private val isMatrix: Boolean, private val serviceFactory: ServiceFactory) : BaseViewModel() {

    private val _loading = MutableLiveData<SavedSearchLoadingType?>()
    val loading: LiveData<SavedSearchLoadingType?> = _loading

    private val _saveSearch = MutableLiveData<List<SavedSearch>?>()
    val saveSearch: LiveData<List<SavedSearch>?> = _saveSearch

    /**
     * A new service from the factory on each access.
     */
    private val service get() = serviceFactory.create(SavedSearchService::class.java)

    fun load() = run(SavedSearchLoadingType.LOADING) {
        // A missing body gives an empty list rather than null.
        _saveSearch.value = service.getSavedSearches(GetSavedSearchesRequest(GetSavedSearchesRequest.Body(isMatrix))).body?.savedSearches.orEmpty()
    }

    fun deleteSavedSearch(savedSearches: List<SavedSearch>) = run(SavedSearchLoadingType.DELETE) {
        // Searches without an id are left out of the request.
        val deleted = service.deleteSavedSearches(DeleteSavedSearchesRequest(DeleteSavedSearchesRequest.Body(savedSearches.mapNotNull { it.id })))
            .body?.deletedIds.orEmpty()
        // Only the ids reported deleted leave the list; e.g. asking for three and getting two back
        // keeps the third.
        _saveSearch.value = _saveSearch.value.orEmpty().filter { it.id !in deleted }
    }

    private fun run(loadingType: SavedSearchLoadingType, call: suspend () -> Unit) = viewModelScope.launch {
        _loading.value = loadingType
        try {
            call()
        } catch (e: Exception) {
            // The list stays as it was; pulling to refresh tries again.
        } finally {
            // Runs after success, failure or cancellation alike.
            _loading.value = SavedSearchLoadingType.NONE
        }
    }
}

class SavedSearchViewModelFactory(private val isMatrix: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SavedSearchViewModel(isMatrix, KoinJavaComponent.get(ServiceFactory::class.java)) as T
}
