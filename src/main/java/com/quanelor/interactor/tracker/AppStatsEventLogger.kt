/*
 * Defines one callback for each tracked user action. Each callback takes that event's data and
 * returns nothing, so an implementation can forward an event or ignore it. The dispatcher
 * implements this and forwards each call to every registered logger.
 */
package com.quanelor.interactor.tracker

import com.quanelor.data.tracker.ClearMapSearchFilterPopupActionValue
import com.quanelor.data.tracker.ListingOptionBarTrackerEvent
import com.quanelor.data.tracker.ListingTrackerEvent
import com.quanelor.data.tracker.PermissionActionValue
import com.quanelor.data.tracker.PermissionTypeTrackingEvent
import com.quanelor.data.tracker.SearchTypeTrackerEvent
import com.quanelor.data.tracker.StoreReviewActionValue

/**
 * Receives the application's usage events.
 */
interface AppStatsEventLogger {
    fun onListingPhotoSwiped(listingEvent: ListingTrackerEvent)
    fun onOpenListingSummary(listingEvent: ListingTrackerEvent)
    fun onOpenListingDetails(listingEvent: ListingTrackerEvent)
    fun onOpenListingDetailsAfterDelay(listingEvent: ListingTrackerEvent)
    fun onListingDetailsTabOpened(listingEvent: ListingTrackerEvent, tabKey: String)
    /**
     * Batch actions such as sharing, adding to favorites and linking to a contact take a list, so
     * one call covers several listings.
     */
    fun onListingsShared(listingEvents: List<ListingTrackerEvent>)
    fun onListingPrinted(listingEvent: ListingTrackerEvent)
    fun onListingsAddedToFavorite(listingEvents: List<ListingTrackerEvent>)
    fun onListingLinkedToContact(listingEvents: List<ListingTrackerEvent>, contactId: String)
    /**
     * Carries both the permission type and the value of the action taken on the request.
     */
    fun onPermissionAsked(permissionType: PermissionTypeTrackingEvent, actionValueKey: PermissionActionValue)
    fun onClearMapSearchFilterPopupAction(actionValueKey: ClearMapSearchFilterPopupActionValue)
    fun onSearchEvent(searchType: SearchTypeTrackerEvent)
    fun onListingToolbarEvent(optionBarEvent: ListingOptionBarTrackerEvent)
    /**
     * Receives only the endpoint string of a GET request.
     */
    fun onGetRequest(endpoint: String)
    fun onStoreReviewPopupAction(action: StoreReviewActionValue)
}
