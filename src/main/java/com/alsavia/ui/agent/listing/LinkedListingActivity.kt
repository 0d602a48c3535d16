/*
 * Reads a contact id, a favorite status, optional favorites info and a title from the extras that
 * getBundle writes. It loads the contact's linked listings for that status and inflates one
 * search-result row per listing. Tapping a row hands the whole list to showListing in FAVORITES
 * mode. When that screen returns with its list marked dirty, the rows are rebuilt and a result
 * flag is set for the caller.
 */
package com.alsavia.ui.agent.listing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.alsavia.R
import com.alsavia.network.ContactDetailService
import com.alsavia.network.GetLinkedListingsRequest
import com.alsavia.ui.ListingBottomSheetActivity
import com.alsavia.ui.common.request
import com.alsavia.ui.listingInfo.ListingInfoActivity
import com.alsavia.ui.search.results.ListingOpenStartState
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.listing.favorite.FavoritesInfo
import com.quanelor.data.search.SearchMode
import com.quanelor.remotedatasource.common.ServiceFactory
import java.text.NumberFormat
import org.koin.android.ext.android.inject

/**
 * The listings linked to a contact with one status, from the back end; a tap opens the listing. Once a listing's
 * status changed on its screen, the list reloads and the result tells the caller to refresh its data.
 */
class LinkedListingActivity : ListingBottomSheetActivity() {

    private val serviceFactory: ServiceFactory by inject()
    /**
     * Read from the intent on each use; the extra must be present, or the cast fails.
     */
    private val status get() = intent.getSerializableExtra(STATUS) as FavoriteStatusType

    override fun getActivityLayout() = R.layout.linked_listing_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(TITLE)
        load()
    }

    /**
     * Runs through the activity request helper, so a failure shows an error dialog and leaves the
     * rows that were already there.
     */
    private fun load() = request {
        val request = GetLinkedListingsRequest(GetLinkedListingsRequest.Body(intent.getStringExtra(CONTACT_ID), status))
        val listings = serviceFactory.create(ContactDetailService::class.java).getLinkedListings(request).body?.listings.orEmpty()
        // getBundle can store null, so missing info falls back to an empty FavoritesInfo.
        val favoritesInfo = intent.getSerializableExtra(FAVORITES_INFO) as? FavoritesInfo ?: FavoritesInfo()
        val list = findViewById<LinearLayout>(R.id.linkedListingsLayout)
        // Cleared first, so a reload replaces the rows instead of adding to them.
        list.removeAllViews()
        listings.forEach { listing ->
            list.addView(layoutInflater.inflate(R.layout.search_results_listing_item, list, false).apply {
                findViewById<TextView>(R.id.listingPriceTextView).text =
                    listing.price?.let { NumberFormat.getCurrencyInstance().apply { maximumFractionDigits = 0 }.format(it) }
                findViewById<TextView>(R.id.listingAddressTextView).text =
                    listOfNotNull(listing.address, listing.city).joinToString(", ").ifEmpty { listing.id }
                setOnClickListener {
                    showListing(SearchMode.FAVORITES, listing, listings, status, favoritesInfo, ListingOpenStartState.EXPANDED)
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag defaults to false, so a result without extras, or a cancelled one, leaves the
        // list as it is.
        if (requestCode == SHOW_LISTING_REQUEST_CODE &&
            data?.getBooleanExtra(ListingInfoActivity.ResultExtraKey.PARENT_LISTINGS_LIST_IS_DIRTY.key, false) == true
        ) {
            load()
            // The caller gets RESULT_OK with the refresh flag when this activity finishes after a
            // change.
            setResult(Activity.RESULT_OK, Intent().putExtra(NOTIFY_PARENT_REFRESH_DATA, true))
        }
    }

    companion object {
        private const val CONTACT_ID = "contactId"
        private const val STATUS = "favoriteStatusType"
        private const val FAVORITES_INFO = "favoritesInfo"
        private const val TITLE = "title"
        private const val NOTIFY_PARENT_REFRESH_DATA = "notify_parent_refresh_data"

        @JvmStatic
        fun getBundle(contactId: String?, status: FavoriteStatusType, title: String?) = getBundle(contactId, status, null, title)

        @JvmStatic
        fun getBundle(contactId: String?, status: FavoriteStatusType, favoritesInfo: FavoritesInfo?, title: String?) = Bundle().apply {
            putString(CONTACT_ID, contactId)
            putSerializable(STATUS, status)
            putSerializable(FAVORITES_INFO, favoritesInfo)
            putString(TITLE, title)
        }
    }
}
