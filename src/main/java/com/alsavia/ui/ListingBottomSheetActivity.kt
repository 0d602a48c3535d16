/*
 * Base for screens that open a listing through ShowListingHandler. showListing serializes the
 * listing id and search mode as a JSON ListingInfoConfig. On a phone it starts ListingInfoActivity
 * for a result; on a tablet it dismisses any open ListingSheet and shows a new one. The sheet
 * hosts a navigation graph that receives the same arguments. On every resume, the sheet reaches
 * the ListingInfoFragment inside it and loads and refreshes the listing through a ViewModel scoped
 * to that fragment.
 */
package com.alsavia.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.listingInfo.ListingInfoActivity
import com.alsavia.ui.listingInfo.ListingInfoConfig
import com.alsavia.ui.listingInfo.ListingInfoFragment
import com.alsavia.ui.listingInfo.ListingInfoViewModel
import com.alsavia.ui.listingInfo.ListingInfoViewModelFactory
import com.alsavia.ui.search.results.ListingOpenStartState
import com.alsavia.ui.search.results.ShowListingHandler
import com.alsavia.ui.utils.UIUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.listing.favorite.FavoritesInfo
import com.quanelor.data.search.SearchMode

/**
 * An activity that shows a picked listing: on a tablet in a bottom sheet over its own screen, on a phone in the
 * listing screen; both hold ListingInfoFragment.
 */
abstract class ListingBottomSheetActivity : BaseAppCompatActivity(), ShowListingHandler {

    /**
     * Looked up by tag, so a sheet the fragment manager restores after recreation is still found;
     * null means no sheet is present.
     */
    val listingBottomSheet: ListingSheet? get() = supportFragmentManager.findFragmentByTag(LISTING_SHEET_TAG) as? ListingSheet

    fun isTablet() = UIUtil.isTablet(resources)

    override fun showListing(
        searchMode: SearchMode,
        listing: ListingSummary,
        listings: List<ListingSummary>,
        favoriteStatusType: FavoriteStatusType,
        favoritesInfo: FavoritesInfo,
        openStartState: ListingOpenStartState,
    ) {
        // Only the id and the mode go into the config that both paths receive.
        val config = Gson().toJson(ListingInfoConfig(listing.id, searchMode))
        if (!isTablet()) {
            val intent = Intent(this, ListingInfoActivity::class.java).putExtra("listingInfoConfig", config)
            // Returning here skips the tablet path below. The result arrives under
            // SHOW_LISTING_REQUEST_CODE.
            return startActivityForResult(intent, SHOW_LISTING_REQUEST_CODE)
        }
        // Dismissing the open sheet first keeps a single sheet showing under the tag.
        listingBottomSheet?.dismiss()
        ListingSheet().apply {
            // EXPANDED is true only for ListingOpenStartState.EXPANDED, so every other state opens
            // the sheet collapsed.
            arguments = bundleOf("listingInfoConfig" to config, EXPANDED to (openStartState == ListingOpenStartState.EXPANDED))
        }.show(supportFragmentManager, LISTING_SHEET_TAG)
    }

    /**
     * The listing's screen in a bottom sheet: the navigation graph that starts at ListingInfoFragment, given the
     * config. The listing loads on each resume, as ListingInfoActivity loads it.
     */
    class ListingSheet : BottomSheetDialogFragment() {
        /**
         * Lazy, so the JSON is parsed once, when onResume first reads it.
         */
        private val config by lazy { Gson().fromJson(requireArguments().getString("listingInfoConfig"), ListingInfoConfig::class.java) }

        /**
         * Reaches two levels down: the first child is the NavHostFragment, and its first child is
         * the graph's current screen. It is null while that screen is not a ListingInfoFragment or
         * has not been added yet.
         */
        private val listingInfoFragment get() = childFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull() as? ListingInfoFragment

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.listing_bottom_sheet, container, false)

        /**
         * The start state is applied on every creation. The navigation host is added only when
         * there is no saved state, since after recreation the fragment manager restores it.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            (dialog as BottomSheetDialog).behavior.state =
                if (requireArguments().getBoolean(EXPANDED)) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
            if (savedInstanceState != null) return
            // The sheet's own arguments become the graph's start arguments, so ListingInfoFragment
            // receives the listingInfoConfig key.
            val navHost = NavHostFragment.create(R.navigation.listing_info_nav_graph, requireArguments())
            // commitNow adds the host synchronously, so it is in place before onResume looks for
            // it. Marking it primary lets it take part in back navigation.
            childFragmentManager.beginTransaction().replace(R.id.listingSheetContainer, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        }

        override fun onResume() {
            super.onResume()
            // Returns without loading while the graph shows another screen or is not attached yet.
            val fragment = listingInfoFragment ?: return
            // The provider is scoped to the fragment, so it returns the fragment's existing
            // instance of this ViewModel class when there is one, and builds one from the parsed
            // config otherwise.
            ViewModelProvider(fragment, ListingInfoViewModelFactory(config))[ListingInfoViewModel::class.java].apply {
                // Both calls run on every resume, for example after the user returns from another
                // screen, so the listing is loaded again each time.
                loadListing(config.listingId)
                refreshListingDetail()
            }
        }
    }

    companion object {
        /** The request of the listing screen, which answers ListingInfoActivity.ResultExtraKey's extras. */
        const val SHOW_LISTING_REQUEST_CODE = 7301
        private const val LISTING_SHEET_TAG = "listing_sheet"
        private const val EXPANDED = "expanded"
    }
}
