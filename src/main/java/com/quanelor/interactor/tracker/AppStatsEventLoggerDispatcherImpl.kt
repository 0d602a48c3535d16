/*
 * Forwards each AppStatsEventLogger callback to the loggers registered through
 * addTrackerController, as long as analytics collection is enabled. Each override wraps its call
 * in a lambda whose receiver is a logger and passes it to dispatch. dispatch checks the setting
 * once per event and then runs the lambda on each logger in the order they were added.
 */
package com.quanelor.interactor.tracker

import com.quanelor.data.tracker.ClearMapSearchFilterPopupActionValue
import com.quanelor.data.tracker.ListingOptionBarTrackerEvent
import com.quanelor.data.tracker.ListingTrackerEvent
import com.quanelor.data.tracker.PermissionActionValue
import com.quanelor.data.tracker.PermissionTypeTrackingEvent
import com.quanelor.data.tracker.SearchTypeTrackerEvent
import com.quanelor.data.tracker.StoreReviewActionValue
import com.quanelor.interactor.applicationconfig.IsAnalyticsCollectionEnabledInteractor

/**
 * Events reach the loggers only while analytics collection is enabled.
 */
class AppStatsEventLoggerDispatcherImpl(
    private val isAnalyticsCollectionEnabledInteractor: IsAnalyticsCollectionEnabledInteractor,
) : AppStatsEventLoggerDispatcher {

    /**
     * Kept in insertion order. A logger added twice is called twice per event, and no method
     * removes loggers.
     */
    private val loggers = mutableListOf<AppStatsEventLogger>()

    override fun addTrackerController(logger: AppStatsEventLogger) {
        loggers.add(logger)
    }

    /**
     * The lambda has AppStatsEventLogger as its receiver, so a body such as onSearchEvent(x) runs
     * against each logger in turn.
     */
    private fun dispatch(event: AppStatsEventLogger.() -> Unit) {
        // The setting is read on every event. An event raised while it is off is dropped, not
        // buffered for later. toList copies the list first, so a logger that adds another during
        // dispatch does not break the loop; the new one receives only later events.
        if (isAnalyticsCollectionEnabledInteractor.execute()) loggers.toList().forEach(event)
    }

    /**
     * Every override has this shape. A method added to the interface needs a matching dispatch
     * line here, or loggers never receive it.
     */
    override fun onListingPhotoSwiped(listingEvent: ListingTrackerEvent) = dispatch { onListingPhotoSwiped(listingEvent) }
    override fun onOpenListingSummary(listingEvent: ListingTrackerEvent) = dispatch { onOpenListingSummary(listingEvent) }
    override fun onOpenListingDetails(listingEvent: ListingTrackerEvent) = dispatch { onOpenListingDetails(listingEvent) }
    override fun onOpenListingDetailsAfterDelay(listingEvent: ListingTrackerEvent) =
        dispatch { onOpenListingDetailsAfterDelay(listingEvent) }
    override fun onListingDetailsTabOpened(listingEvent: ListingTrackerEvent, tabKey: String) =
        dispatch { onListingDetailsTabOpened(listingEvent, tabKey) }
    override fun onListingsShared(listingEvents: List<ListingTrackerEvent>) = dispatch { onListingsShared(listingEvents) }
    override fun onListingPrinted(listingEvent: ListingTrackerEvent) = dispatch { onListingPrinted(listingEvent) }
    override fun onListingsAddedToFavorite(listingEvents: List<ListingTrackerEvent>) =
        dispatch { onListingsAddedToFavorite(listingEvents) }
    override fun onListingLinkedToContact(listingEvents: List<ListingTrackerEvent>, contactId: String) =
        dispatch { onListingLinkedToContact(listingEvents, contactId) }
    override fun onPermissionAsked(permissionType: PermissionTypeTrackingEvent, actionValueKey: PermissionActionValue) =
        dispatch { onPermissionAsked(permissionType, actionValueKey) }
    override fun onClearMapSearchFilterPopupAction(actionValueKey: ClearMapSearchFilterPopupActionValue) =
        dispatch { onClearMapSearchFilterPopupAction(actionValueKey) }
    override fun onSearchEvent(searchType: SearchTypeTrackerEvent) = dispatch { onSearchEvent(searchType) }
    override fun onListingToolbarEvent(optionBarEvent: ListingOptionBarTrackerEvent) =
        dispatch { onListingToolbarEvent(optionBarEvent) }
    override fun onGetRequest(endpoint: String) = dispatch { onGetRequest(endpoint) }
    override fun onStoreReviewPopupAction(action: StoreReviewActionValue) = dispatch { onStoreReviewPopupAction(action) }
}
