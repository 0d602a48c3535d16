/*
 * Backs a suggestion screen with three kinds of state. Selections are a list of emplacements the
 * user adds and removes, compared with the initial list to tell whether anything changed. Each
 * search replaces the full list of emplacement suggestions, which is cut to a short list until
 * more are asked for, along with the place suggestions. Picking a place fetches its details as a
 * one-shot event. Every network call goes through call, which sets loading and reports any error
 * other than cancellation.
 */
package com.alsavia.ui.search.suggestion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alsavia.network.GetPlaceDetailsRequest
import com.alsavia.network.GetSearchSuggestionsRequest
import com.alsavia.network.SearchSuggestionService
import com.alsavia.ui.common.BaseViewModel
import com.alsavia.ui.common.SingleLiveEvent
import com.quanelor.data.search.LatLngBounds
import com.quanelor.data.search.suggestion.Emplacement
import com.quanelor.data.search.suggestion.Place
import com.quanelor.data.search.suggestion.PlaceSummary
import com.quanelor.interactor.remoteconfig.IsSearchSuggestionEmplacementAllowedInteractor
import com.quanelor.interactor.remoteconfig.IsSearchSuggestionPlaceAllowedInteractor
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Suggestions for the text typed: emplacements (areas and cities) to add to the selections and places to go to,
 * each kind only while the remote config allows it. A few emplacements show until more are asked for.
 */
class SearchSuggestionViewModel(
    private val serviceFactory: ServiceFactory,
    isSearchSuggestionEmplacementAllowedInteractor: IsSearchSuggestionEmplacementAllowedInteractor,
    isSearchSuggestionPlaceAllowedInteractor: IsSearchSuggestionPlaceAllowedInteractor,
) : BaseViewModel() {

    /**
     * Both flags are read once when the view model is created and then sent with every suggestion
     * request.
     */
    val isSearchSuggestionEmplacementAvailable = isSearchSuggestionEmplacementAllowedInteractor.execute()
    val isSearchSuggestionPlaceAllowed = isSearchSuggestionPlaceAllowedInteractor.execute()

    /**
     * Used only for the comparison in haveEmplacementChanged; it does not fill the selections.
     */
    private var initialSelections = emptyList<Emplacement>()
    private val _emplacementSelections = MutableLiveData<List<Emplacement>>(emptyList())
    val emplacementSelections: LiveData<List<Emplacement>> = _emplacementSelections

    private var allEmplacementSuggestions = emptyList<Emplacement>()
    private var showingAllEmplacements = false
    private val _emplacementSuggestions = MutableLiveData<List<Emplacement>>()
    val emplacementSuggestions: LiveData<List<Emplacement>> = _emplacementSuggestions
    private val _isShowMoreEmplacementSuggestionAvailable = MutableLiveData(false)
    val isShowMoreEmplacementSuggestionAvailable: LiveData<Boolean> = _isShowMoreEmplacementSuggestionAvailable
    private val _isShowLessEmplacementSuggestionAvailable = MutableLiveData(false)
    val isShowLessEmplacementSuggestionAvailable: LiveData<Boolean> = _isShowLessEmplacementSuggestionAvailable

    private val _placeSuggestions = MutableLiveData<List<PlaceSummary>>()
    val placeSuggestions: LiveData<List<PlaceSummary>> = _placeSuggestions
    private val _selectedPlaceDetails = SingleLiveEvent<Place?>()
    val selectedPlaceDetails: LiveData<Place?> = _selectedPlaceDetails

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading
    private val _exception = SingleLiveEvent<Throwable>()
    val exception: LiveData<Throwable> = _exception

    private var searchJob: Job? = null
    /**
     * Creates the service anew on each access.
     */
    private val service get() = serviceFactory.create(SearchSuggestionService::class.java)

    fun setInitialSelection(selections: List<Emplacement>) {
        initialSelections = selections
    }

    /**
     * Compares lists, so order counts: the same emplacements in another order count as a change.
     * Selections start empty, so a non-empty initial list reads as changed until it is matched.
     */
    fun haveEmplacementChanged() = _emplacementSelections.value != initialSelections

    fun addSelection(emplacement: Emplacement) {
        val selections = _emplacementSelections.value.orEmpty()
        // An emplacement that is already selected is not added again.
        if (emplacement !in selections) _emplacementSelections.value = selections + emplacement
    }

    fun removeSelection(emplacement: Emplacement) {
        // Removing an emplacement that is not selected leaves the list as it was.
        _emplacementSelections.value = _emplacementSelections.value.orEmpty() - emplacement
    }

    /** A blank text clears the suggestions; another replaces those of the text typed before. */
    fun searchSuggestion(text: String, bounds: LatLngBounds) {
        // Cancels the earlier request so a response for older text cannot overwrite newer
        // suggestions.
        searchJob?.cancel()
        // Blank text clears the suggestions at once, with no network call and no change to
        // loading.
        if (text.isBlank()) {
            showSuggestions(emptyList(), emptyList())
            return
        }
        searchJob = call {
            // The bounds are sent as four named numbers: south, west, north and east.
            val request = GetSearchSuggestionsRequest.Body(
                text,
                mapOf("south" to bounds.southwest.latitude, "west" to bounds.southwest.longitude,
                    "north" to bounds.northeast.latitude, "east" to bounds.northeast.longitude),
                isSearchSuggestionEmplacementAvailable,
                isSearchSuggestionPlaceAllowed,
            )
            val body = service.getSearchSuggestions(GetSearchSuggestionsRequest(request)).body
            // A missing body leaves both suggestion lists empty.
            showSuggestions(body?.emplacements.orEmpty(), body?.places.orEmpty())
        }
    }

    private fun showSuggestions(emplacements: List<Emplacement>, places: List<PlaceSummary>) {
        allEmplacementSuggestions = emplacements
        // Every new set of suggestions starts in its short form.
        showingAllEmplacements = false
        showEmplacementSuggestions()
        _placeSuggestions.value = places
    }

    fun showMoreEmplacementSuggestions() {
        showingAllEmplacements = true
        showEmplacementSuggestions()
    }

    fun showLessEmplacementSuggestions() {
        showingAllEmplacements = false
        showEmplacementSuggestions()
    }

    private fun showEmplacementSuggestions() {
        // With FEW_EMPLACEMENTS at 3, five suggestions show the first three, with more available
        // and less not. After showMore all five show, with more off and less on. With three or
        // fewer, all show and both flags are false.
        val hidden = allEmplacementSuggestions.size > FEW_EMPLACEMENTS
        _emplacementSuggestions.value =
            if (showingAllEmplacements) allEmplacementSuggestions else allEmplacementSuggestions.take(FEW_EMPLACEMENTS)
        _isShowMoreEmplacementSuggestionAvailable.value = hidden && !showingAllEmplacements
        _isShowLessEmplacementSuggestionAvailable.value = hidden && showingAllEmplacements
    }

    /**
     * Not tied to searchJob, so a new search does not cancel it. A missing body posts null.
     */
    fun getPlaceDetails(placeSummary: PlaceSummary) = call {
        _selectedPlaceDetails.value = service.getPlaceDetails(GetPlaceDetailsRequest(GetPlaceDetailsRequest.Body(placeSummary.id))).body?.place
    }

    /**
     * Returns the Job so searchSuggestion can cancel it.
     */
    private fun call(block: suspend () -> Unit) = viewModelScope.launch {
        _loading.value = true
        try {
            block()
        } catch (e: Exception) {
            if (e !is kotlinx.coroutines.CancellationException) _exception.value = e
        } finally {
            _loading.value = false
        }
    }

    private companion object {
        const val FEW_EMPLACEMENTS = 3
    }
}
