/*
 * Backs InstaView. It turns a location into a square of about INSTAVIEW_RADIUS_METERS on each
 * side, asks the InstaView service for the listing ids inside it, and publishes either a single
 * listing to open or the list of ids. Failures are published to error instead.
 */
package com.alsavia.ui.mainmenu.tabcontent.homemenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alsavia.network.GetListingIdsInBoundsRequest
import com.alsavia.network.InstaViewService
import com.alsavia.ui.common.BaseViewModel
import com.google.android.gms.maps.model.LatLngBounds
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.search.LatLng
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.cos
import com.google.android.gms.maps.model.LatLng as MapLatLng

/**
 * InstaView: the listings around the user.
 */
class HomeMenuViewModel(private val serviceFactory: ServiceFactory) : BaseViewModel() {

    companion object {
        const val INSTAVIEW_RADIUS_METERS = 1000.0
        /**
         * An approximate length of one degree of latitude; 1000 / 111320 gives a half-side of
         * about 0.00898 degrees.
         */
        private const val METERS_PER_DEGREE_OF_LATITUDE = 111_320.0
    }

    /**
     * Set as each lookup starts, so it holds the last location asked for even when that request
     * fails.
     */
    var userLocation: LatLng? = null
        private set

    private val listingIdsInBounds = MutableLiveData<List<String>?>()
    private val instaviewListing = MutableLiveData<ListingSummary>()
    private val _error = MutableLiveData<Throwable?>()
    val error: LiveData<Throwable?> = _error

    fun getListingIdsInBounds(): LiveData<List<String>?> = listingIdsInBounds

    fun getInstaviewListing(): LiveData<ListingSummary> = instaviewListing

    /**
     * The square that reaches [INSTAVIEW_RADIUS_METERS] from the location on each side.
     */
    fun getInstaViewBoundsForLocation(location: LatLng): LatLngBounds {
        val latitudeDelta = INSTAVIEW_RADIUS_METERS / METERS_PER_DEGREE_OF_LATITUDE
        // Longitude degrees shrink by cos(latitude). At latitude 60°, cos is 0.5, so the longitude
        // half-side is about 0.01797 degrees, still about 1000 m. At the equator it equals the
        // latitude delta, and it grows toward the poles.
        val longitudeDelta = latitudeDelta / cos(Math.toRadians(location.latitude))
        return LatLngBounds(
            MapLatLng(location.latitude - latitudeDelta, location.longitude - longitudeDelta),
            MapLatLng(location.latitude + latitudeDelta, location.longitude + longitudeDelta)
        )
    }

    /**
     * A single listing around the location is posted to [getInstaviewListing] to be opened directly; otherwise the
     * ids, possibly none, go to [getListingIdsInBounds].
     */
    fun getListingIdsForUserLocation(location: LatLng): Job = viewModelScope.launch(Dispatchers.IO) {
        userLocation = location
        try {
            val bounds = getInstaViewBoundsForLocation(location)
            val request = GetListingIdsInBoundsRequest(
                GetListingIdsInBoundsRequest.Body(
                    bounds.southwest.latitude, bounds.southwest.longitude,
                    bounds.northeast.latitude, bounds.northeast.longitude
                )
            )
            // A response without a body counts as no listings, giving an empty list.
            val ids = serviceFactory.create(InstaViewService::class.java).getListingIdsInBounds(request)
                .body?.listingIds.orEmpty()
            // One id goes to the single-listing LiveData; zero or two or more ids go to the list
            // LiveData. For example, [] posts an empty list and ["a"] posts a ListingSummary with
            // id "a".
            if (ids.size == 1) instaviewListing.postValue(ListingSummary(id = ids[0])) else listingIdsInBounds.postValue(ids)
        } catch (t: Throwable) {
            // A failure in building the request or in the service call is posted here, so neither
            // of the listing LiveDatas changes.
            _error.postValue(t)
        }
    }
}
