package com.alsavia.ui

import android.content.Intent
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.listingInfo.ListingInfoActivity
import com.alsavia.ui.listingInfo.ListingInfoConfig
import com.alsavia.ui.search.results.ListingOpenStartState
import com.alsavia.ui.search.results.ShowListingHandler
import com.alsavia.ui.utils.UIUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.listing.favorite.FavoritesInfo
import com.quanelor.data.search.SearchMode

/**
 * An activity that shows a picked listing: on a tablet in a bottom sheet over its own screen, on a phone in the
 * listing screen.
 */
abstract class ListingBottomSheetActivity : BaseAppCompatActivity(), ShowListingHandler {

    var listingBottomSheet: BottomSheetDialog? = null
        private set

    fun isTablet() = UIUtil.isTablet(resources)

    override fun showListing(
        searchMode: SearchMode,
        listing: ListingSummary,
        listings: List<ListingSummary>,
        favoriteStatusType: FavoriteStatusType,
        favoritesInfo: FavoritesInfo,
        openStartState: ListingOpenStartState,
    ) {
        if (!isTablet()) {
            val config = Gson().toJson(ListingInfoConfig(listing.id, searchMode))
            val intent = Intent(this, ListingInfoActivity::class.java).putExtra("listingInfoConfig", config)
            return startActivityForResult(intent, SHOW_LISTING_REQUEST_CODE)
        }
        listingBottomSheet?.dismiss()
        listingBottomSheet = BottomSheetDialog(this).apply {
            setContentView(R.layout.listing_bottom_sheet)
            findViewById<TextView>(R.id.listingTitleTextView)?.text = getString(R.string.listing_bottom_sheet_title, listing.id)
            behavior.state = if (openStartState == ListingOpenStartState.EXPANDED) {
                BottomSheetBehavior.STATE_EXPANDED
            } else {
                BottomSheetBehavior.STATE_COLLAPSED
            }
            show()
        }
    }

    companion object {
        /** The request of the listing screen, which answers ListingInfoActivity.ResultExtraKey's extras. */
        const val SHOW_LISTING_REQUEST_CODE = 7301
    }
}
