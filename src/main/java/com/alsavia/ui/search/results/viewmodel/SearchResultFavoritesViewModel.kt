package com.alsavia.ui.search.results.viewmodel

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alsavia.network.error.ServiceErrorObserver
import com.alsavia.repository.FavoriteRepository
import com.quanelor.data.Response
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.tracker.ListingTrackerEvent
import com.quanelor.interactor.tracker.AppStatsEventLoggerDispatcher
import kotlinx.coroutines.launch

/**
 * The favourite status of the listings a screen shows, as the back end keeps it for the user.
 */
class SearchResultFavoritesViewModel(
    private val favoriteRepository: FavoriteRepository,
    private val trackerController: AppStatsEventLoggerDispatcher,
) : ViewModel() {
    private val status = MutableLiveData<FavoriteStatusType?>()
    val favoriteStatusType: LiveData<FavoriteStatusType?> = status

    fun setFavoriteStatusType(favoriteStatusType: FavoriteStatusType?) {
        status.value = favoriteStatusType
    }

    /**
     * Gives the listings the new status (null: out of the user's lists) and shows it once saved; a failure is shown
     * over [activity] and the status stays. Listings made favourites count as added, unless already in the favourites
     * search.
     */
    fun updateFavorite(activity: Activity, listings: List<ListingSummary>, newStatus: FavoriteStatusType?, isFavoritesMode: Boolean) {
        viewModelScope.launch {
            when (val saved = favoriteRepository.updateFavorite(listings.map { it.id }, newStatus)) {
                is Response.Success -> {
                    if (newStatus == FavoriteStatusType.FAVORITE && !isFavoritesMode) {
                        trackerController.onListingsAddedToFavorite(listings.map { ListingTrackerEvent(it.mlsNumber ?: it.id) })
                    }
                    status.value = newStatus
                }
                is Response.Failure -> {
                    status.value = status.value
                    (activity as? FragmentActivity)?.let { ServiceErrorObserver(it, it.supportFragmentManager).onChanged(saved.throwable) }
                }
            }
        }
    }
}
