/*
 * Implements AppStatsEventLogger by turning each app event into a Firebase Analytics event that
 * carries a small Bundle of string parameters. Listing photo, summary and details events are sent
 * at most once per listing. initMlsNumberForTrackerAlreadySent empties the set of sent keys
 * whenever a different MLS number arrives, and those handlers check the set before logging.
 * sendTrackerToFirebase also adds its key to that set, so the set collects keys from every handler
 * that routes through it, whether or not that handler checks the set.
 */
package com.alsavia.firebase.tracker

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.quanelor.data.tracker.ClearMapSearchFilterPopupActionValue
import com.quanelor.data.tracker.ListingOptionBarTrackerEvent
import com.quanelor.data.tracker.ListingTrackerEvent
import com.quanelor.data.tracker.PermissionActionValue
import com.quanelor.data.tracker.PermissionTypeTrackingEvent
import com.quanelor.data.tracker.SearchTypeTrackerEvent
import com.quanelor.data.tracker.StoreReviewActionValue
import com.quanelor.data.tracker.TrackerKey
import com.quanelor.interactor.tracker.AppStatsEventLogger

class FirebaseAppStatsEventLogger(context: Context) : AppStatsEventLogger {

    companion object {
        private const val BUNDLE_ACTION_KEY = "action"
        private const val BUNDLE_TAB_TYPE_KEY = "tab_type"
        private const val BUNDLE_LISTING_OPEN_TYPE = "type"
        private const val BUNDLE_LISTING_OPEN_HALF = "half"
        private const val BUNDLE_LISTING_OPEN_FULL = "full"
        private const val BUNDLE_PERMISSION_NAME_KEY = "permission_name"
        private const val BUNDLE_PERMISSION_IS_GRANTED_KEY = "is_granted"
        private const val BUNDLE_ENDPOINT_KEY = "endpoint"
    }

    /**
     * Obtained once, at construction, from the supplied context.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * MLS number of the listing the already sent trackers belong to; the sent list is reset when it changes.
     */
    private var lastTrackerSentMlsNumber: String = ""

    /**
     * Keys of the trackers already sent for the current listing.
     */
    private val firebaseTrackerSent = mutableSetOf<String>()

    private fun isTrackerAlreadySent(trackerKey: TrackerKey) = firebaseTrackerSent.contains(trackerKey.key)

    private fun addTrackerToAlreadySent(trackerKey: TrackerKey) = firebaseTrackerSent.add(trackerKey.key)

    /**
     * Called first in each deduplicated handler. Going from listing A to B empties the set, so B's
     * events can fire. Only the last number is kept, so returning to A later also starts with an
     * empty set.
     */
    private fun initMlsNumberForTrackerAlreadySent(mlsNumber: String) {
        if (lastTrackerSentMlsNumber != mlsNumber) {
            firebaseTrackerSent.clear()
        }
        lastTrackerSentMlsNumber = mlsNumber
    }

    override fun onListingPhotoSwiped(listingEvent: ListingTrackerEvent) {
        initMlsNumberForTrackerAlreadySent(listingEvent.mlsNumber)
        // Later swipes on the same listing are skipped, because sendTrackerToFirebase records
        // LISTING_PHOTO in the set.
        if (!isTrackerAlreadySent(TrackerKey.LISTING_PHOTO)) {
            sendTrackerToFirebase(TrackerKey.LISTING_PHOTO, Bundle())
        }
    }

    override fun onOpenListingSummary(listingEvent: ListingTrackerEvent) {
        initMlsNumberForTrackerAlreadySent(listingEvent.mlsNumber)
        if (!isTrackerAlreadySent(TrackerKey.LISTING_SUMMARY)) {
            // The key is marked before logging. Summary and details use separate keys, so opening
            // one listing first half and then full logs two events.
            addTrackerToAlreadySent(TrackerKey.LISTING_SUMMARY)
            val bundle = Bundle()
            bundle.putString(BUNDLE_LISTING_OPEN_TYPE, BUNDLE_LISTING_OPEN_HALF)
            // Logged under the LISTING_DETAILS event name with type "half". Summary and details
            // therefore share one Firebase event name and differ only in the type parameter.
            firebaseAnalytics.logEvent(TrackerKey.LISTING_DETAILS.key, bundle)
        }
    }

    override fun onOpenListingDetails(listingEvent: ListingTrackerEvent) {
        initMlsNumberForTrackerAlreadySent(listingEvent.mlsNumber)
        // Checks only LISTING_DETAILS, so an earlier summary for the same listing does not stop
        // this full-open event.
        if (!isTrackerAlreadySent(TrackerKey.LISTING_DETAILS)) {
            addTrackerToAlreadySent(TrackerKey.LISTING_DETAILS)
            val bundle = Bundle()
            bundle.putString(BUNDLE_LISTING_OPEN_TYPE, BUNDLE_LISTING_OPEN_FULL)
            firebaseAnalytics.logEvent(TrackerKey.LISTING_DETAILS.key, bundle)
        }
    }

    /**
     * Does nothing: no Firebase event is logged for this callback.
     */
    override fun onOpenListingDetailsAfterDelay(listingEvent: ListingTrackerEvent) {}

    /**
     * Not deduplicated: each call logs one event, with the tab key passed as tab_type.
     */
    override fun onListingDetailsTabOpened(listingEvent: ListingTrackerEvent, tabKey: String) {
        val bundle = Bundle()
        bundle.putString(BUNDLE_TAB_TYPE_KEY, tabKey)
        sendTrackerToFirebase(TrackerKey.LISTING_DETAILS_TAB, bundle)
    }

    /**
     * Logs one parameterless LISTING_SHARE event for each listing in the list. Sharing three
     * listings yields three events, and an empty list logs nothing.
     */
    override fun onListingsShared(listingEvents: List<ListingTrackerEvent>) {
        for (listingEvent in listingEvents) {
            sendTrackerToFirebase(TrackerKey.LISTING_SHARE, Bundle())
        }
    }

    override fun onListingPrinted(listingEvent: ListingTrackerEvent) {
        sendTrackerToFirebase(TrackerKey.LISTING_PRINT, Bundle())
    }

    /**
     * Same pattern as sharing: one LISTING_ADD_FAVORITE event for each listing in the list.
     */
    override fun onListingsAddedToFavorite(listingEvents: List<ListingTrackerEvent>) {
        for (listingEvent in listingEvents) {
            sendTrackerToFirebase(TrackerKey.LISTING_ADD_FAVORITE, Bundle())
        }
    }

    /**
     * Logs a single event, however many listings are in the list, with no parameters.
     */
    override fun onListingLinkedToContact(listingEvents: List<ListingTrackerEvent>, contactId: String) {
        sendTrackerToFirebase(TrackerKey.LISTING_LINK_TO_CONTACT, Bundle())
    }

    /**
     * Sends the permission key as permission_name and the outcome value as is_granted.
     */
    override fun onPermissionAsked(permissionType: PermissionTypeTrackingEvent, actionValueKey: PermissionActionValue) {
        val bundle = Bundle().apply {
            putString(BUNDLE_PERMISSION_NAME_KEY, permissionType.key)
            putString(BUNDLE_PERMISSION_IS_GRANTED_KEY, actionValueKey.valueKey)
        }
        sendTrackerToFirebase(TrackerKey.SYSTEM_PERMISSION, bundle)
    }

    override fun onClearMapSearchFilterPopupAction(actionValueKey: ClearMapSearchFilterPopupActionValue) {
        val bundle = Bundle().apply { putString(BUNDLE_ACTION_KEY, actionValueKey.valueKey) }
        sendTrackerToFirebase(TrackerKey.CLEAR_MAP_SEARCH_FILTER_POPUP, bundle)
    }

    /**
     * Adding the key here means any event, deduplicated or not, stays marked as sent until the
     * next MLS number change empties the set.
     */
    private fun sendTrackerToFirebase(trackerKey: TrackerKey, bundle: Bundle) {
        addTrackerToAlreadySent(trackerKey)
        firebaseAnalytics.logEvent(trackerKey.key, bundle)
    }

    override fun onSearchEvent(searchType: SearchTypeTrackerEvent) {
        // The SEARCH_TYPE key serves as both the event name and the parameter name.
        val bundle = Bundle().apply { putString(TrackerKey.SEARCH_TYPE.key, searchType.key) }
        sendTrackerToFirebase(TrackerKey.SEARCH_TYPE, bundle)
    }

    override fun onListingToolbarEvent(optionBarEvent: ListingOptionBarTrackerEvent) {
        val bundle = Bundle().apply { putString(TrackerKey.LISTING_TOOLBAR_TYPE.key, optionBarEvent.key) }
        sendTrackerToFirebase(TrackerKey.LISTING_TOOLBAR_TYPE, bundle)
    }

    /**
     * Each call logs one WEB_SERVICE_CALLS event, with the endpoint string as its parameter.
     */
    override fun onGetRequest(endpoint: String) {
        val bundle = Bundle().apply { putString(BUNDLE_ENDPOINT_KEY, endpoint) }
        sendTrackerToFirebase(TrackerKey.WEB_SERVICE_CALLS, bundle)
    }

    override fun onStoreReviewPopupAction(action: StoreReviewActionValue) {
        // The popup action key goes under the same "action" parameter that the clear-filter popup
        // event uses.
        val bundle = Bundle().apply { putString(BUNDLE_ACTION_KEY, action.key) }
        sendTrackerToFirebase(TrackerKey.STORE_REVIEW_FLOW, bundle)
    }
}
