/*
 * Loads one listing's summary, photos and favourite status for a listing screen and holds them in
 * LiveData. The screen first hands over an id with loadListing, then calls refreshListingDetail,
 * which reads the three in turn in viewModelScope. A failed summary read goes to error; a failed
 * photo or status read leaves the last value in place. The first successful read of each id logs
 * an open-details event and adds the id to the read set. The screen can fetch that set along with
 * the dirty flag, which it sets itself.
 */
package com.alsavia.ui.listingInfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alsavia.repository.FavoriteRepository
import com.alsavia.repository.ListingRepository
import com.alsavia.ui.common.SingleLiveEvent
import com.quanelor.data.Response
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.listing.Photo
import com.quanelor.data.tracker.ListingTrackerEvent
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.listing.banner.GetDaysOnMarketBannerConfigInteractor
import com.quanelor.interactor.listing.listingedit.GetMatrixEditLinkInteractor
import com.quanelor.interactor.search.results.GetListingPhotosInteractor
import com.quanelor.interactor.tracker.AppStatsEventLoggerDispatcher
import kotlinx.coroutines.launch

/**
 * The listing a listing screen shows, with its photos and the user's favourite status of it. The listings shown
 * here count as read, and the list they came from is dirty once one of them changed.
 */
class ListingInfoViewModel(
    val listingInfoConfig: ListingInfoConfig,
    private val listingRepository: ListingRepository,
    private val favoriteRepository: FavoriteRepository,
    @Suppress("UNUSED_PARAMETER") getMatrixEditLinkInteractor: GetMatrixEditLinkInteractor,
    private val trackerController: AppStatsEventLoggerDispatcher?,
    private val getListingPhotosInteractor: GetListingPhotosInteractor,
    @Suppress("UNUSED_PARAMETER") getDaysOnMarketBannerConfigInteractor: GetDaysOnMarketBannerConfigInteractor,
    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor,
) : ViewModel() {
    private var listingId: String? = null
    private var parentListDirty = false
    /**
     * Ids whose summary loaded at least once, in first-load order. The result of add also decides
     * whether the tracker event fires.
     */
    private val readListingIds = LinkedHashSet<String>()

    val listingSummary = MutableLiveData<ListingSummary?>()
    val photos = MutableLiveData<List<Photo>>()
    val favoriteStatusType = MutableLiveData<FavoriteStatusType?>()
    val error = SingleLiveEvent<Throwable?>()

    val parentListingListIsDirty get() = parentListDirty
    val listingIdsListToRefreshAsRead: Collection<String> get() = readListingIds

    fun setParentListingListIsDirty(isDirty: Boolean) {
        parentListDirty = isDirty
    }


    /**
     * Only stores the id: nothing loads until refreshListingDetail, and a null id makes that call
     * return at once.
     */
    fun loadListing(listingId: String?) {
        this.listingId = listingId
    }

    fun refreshListingDetail() {
        val id = listingId ?: return
        viewModelScope.launch {
            // The photo and favourite status reads below run even when this read fails.
            when (val listing = listingRepository.getListing(id)) {
                is Response.Failure -> error.value = listing.throwable
                is Response.Success -> {
                    // add is true only the first time, so refreshing id 42 twice logs a single
                    // event. The event carries the MLS number, or the id when that number is null.
                    if (readListingIds.add(id)) trackerController?.onOpenListingDetails(ListingTrackerEvent(listing.value.mlsNumber ?: id))
                    listingSummary.value = listing.value
                }
            }
            (getListingPhotosInteractor.execute(id) as? Response.Success)?.let { photos.value = it.value }
            (favoriteRepository.getFavoriteStatus(id) as? Response.Success)?.let { favoriteStatusType.value = it.value }
        }
    }
}
