/*
 * Implements the usage event logger by writing one info line per event under the BelveroTracker
 * tag. Each line is the text of a BelveroTrackerInfo built from the platform, the event's tracker
 * key and a value. Each method picks its key and turns its event into that value string.
 */
package com.evbenix.tracker

import android.util.Log
import com.quanelor.data.tracker.ClearMapSearchFilterPopupActionValue
import com.quanelor.data.tracker.ListingOptionBarTrackerEvent
import com.quanelor.data.tracker.ListingTrackerEvent
import com.quanelor.data.tracker.PermissionActionValue
import com.quanelor.data.tracker.PermissionTypeTrackingEvent
import com.quanelor.data.tracker.SearchTypeTrackerEvent
import com.quanelor.data.tracker.StoreReviewActionValue
import com.quanelor.data.tracker.TrackerKey
import com.quanelor.interactor.tracker.AppStatsEventLogger

/**
 * Records each usage event, tagged with the device form factor, in the application log.
 */
class BelveroAppStatsEventLogger(private val platform: BelveroTrackerInfo.Platform) : AppStatsEventLogger {

    /**
     * Nothing is kept or sent anywhere else, and the platform given at construction tags every
     * line.
     */
    private fun track(key: TrackerKey, value: String = "") {
        Log.i("BelveroTracker", BelveroTrackerInfo(platform, key.key, value).toString())
    }

    /**
     * Listing events log the listing's mlsNumber as their value.
     */
    override fun onListingPhotoSwiped(listingEvent: ListingTrackerEvent) = track(TrackerKey.LISTING_PHOTO, listingEvent.mlsNumber)
    override fun onOpenListingSummary(listingEvent: ListingTrackerEvent) = track(TrackerKey.LISTING_SUMMARY, listingEvent.mlsNumber)
    override fun onOpenListingDetails(listingEvent: ListingTrackerEvent) = track(TrackerKey.LISTING_DETAILS, listingEvent.mlsNumber)
    /**
     * Logs nothing.
     */
    override fun onOpenListingDetailsAfterDelay(listingEvent: ListingTrackerEvent) = Unit
    /**
     * Only the tab key is logged; the listing is dropped.
     */
    override fun onListingDetailsTabOpened(listingEvent: ListingTrackerEvent, tabKey: String) =
        track(TrackerKey.LISTING_DETAILS_TAB, tabKey)
    /**
     * Logs one line per listing, so an empty list logs nothing.
     */
    override fun onListingsShared(listingEvents: List<ListingTrackerEvent>) =
        listingEvents.forEach { track(TrackerKey.LISTING_SHARE, it.mlsNumber) }
    override fun onListingPrinted(listingEvent: ListingTrackerEvent) = track(TrackerKey.LISTING_PRINT, listingEvent.mlsNumber)
    override fun onListingsAddedToFavorite(listingEvents: List<ListingTrackerEvent>) =
        listingEvents.forEach { track(TrackerKey.LISTING_ADD_FAVORITE, it.mlsNumber) }
    /**
     * The contactId is not logged, only each listing's mlsNumber.
     */
    override fun onListingLinkedToContact(listingEvents: List<ListingTrackerEvent>, contactId: String) =
        listingEvents.forEach { track(TrackerKey.LISTING_LINK_TO_CONTACT, it.mlsNumber) }
    /**
     * The permission key and the action value key are joined with '=' into a single value.
     */
    override fun onPermissionAsked(permissionType: PermissionTypeTrackingEvent, actionValueKey: PermissionActionValue) =
        track(TrackerKey.SYSTEM_PERMISSION, "${permissionType.key}=${actionValueKey.valueKey}")
    override fun onClearMapSearchFilterPopupAction(actionValueKey: ClearMapSearchFilterPopupActionValue) =
        track(TrackerKey.CLEAR_MAP_SEARCH_FILTER_POPUP, actionValueKey.valueKey)
    override fun onSearchEvent(searchType: SearchTypeTrackerEvent) = track(TrackerKey.SEARCH_TYPE, searchType.key)
    override fun onListingToolbarEvent(optionBarEvent: ListingOptionBarTrackerEvent) =
        track(TrackerKey.LISTING_TOOLBAR_TYPE, optionBarEvent.key)
    /**
     * Each GET request logs its endpoint under the web service key.
     */
    override fun onGetRequest(endpoint: String) = track(TrackerKey.WEB_SERVICE_CALLS, endpoint)
    override fun onStoreReviewPopupAction(action: StoreReviewActionValue) = track(TrackerKey.STORE_REVIEW_FLOW, action.key)
}
