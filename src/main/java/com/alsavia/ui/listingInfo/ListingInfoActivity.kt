/*
 * Hosts the listing info navigation graph, passing the intent extras as graph arguments. It parses
 * the listingInfoConfig JSON extra lazily into ListingInfoConfig. On each phone resume it asks the
 * view model to load the configured listing and refresh its detail, while on tablets it finishes
 * at once. finish reads the view model from the nav host's first child fragment. It returns
 * RESULT_OK carrying the dirty flag and the IDs marked as read, but only when at least one of them
 * was added.
 */
package com.alsavia.ui.listingInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.gson.Gson
import com.alsavia.R
import com.alsavia.ui.ListingBottomSheetActivity

class ListingInfoActivity : ListingBottomSheetActivity() {

    private val config by lazy {
        // A missing extra is parsed as an empty JSON object instead of failing.
        Gson().fromJson(intent.getStringExtra("listingInfoConfig") ?: "{}", ListingInfoConfig::class.java)
    }

    override fun getActivityLayout(): Int = R.layout.common_navigation_controller_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findNavController(R.id.mainNavHostFragment).setGraph(R.navigation.listing_info_nav_graph, intent.extras)
    }

    override fun onResume() {
        super.onResume()

        // On tablets the listing shows in the bottom sheet of the screen it was picked from.
        if (isTablet()) {
            finish()
        } else {
            val viewModel = getListingInfoViewModel()
            viewModel?.loadListing(config.listingId)
            viewModel?.refreshListingDetail()
        }
    }

    override fun finish() {
        val result = Intent()
        val viewModel = getListingInfoViewModel()

        viewModel?.let {
            if (it.parentListingListIsDirty)
                result.putExtra(ResultExtraKey.PARENT_LISTINGS_LIST_IS_DIRTY.key, true)
            if (it.listingIdsListToRefreshAsRead.isNotEmpty())
                result.putExtra(ResultExtraKey.LISTING_IDS_LIST_MARKED_AS_READ.key, it.listingIdsListToRefreshAsRead.toTypedArray())
        }

        // With no extras added, setResult is not called and the caller gets the default canceled
        // result.
        if (result.extras?.size() ?: 0 > 0)
            setResult(Activity.RESULT_OK, result)

        super.finish()
        // The transition is set right after finishing so the screen slides out to the bottom.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
    }

    /**
     * Returns null when the nav host or its first child fragment is missing or is not a
     * ListingInfoFragment. The provider is scoped to that fragment, so repeated calls reuse its
     * existing view model.
     */
    private fun getListingInfoViewModel(): ListingInfoViewModel? =
            supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)?.childFragmentManager?.fragments?.get(0)?.let {
                (it as? ListingInfoFragment)?.let {
                    ViewModelProvider(it, ListingInfoViewModelFactory(config)).get<ListingInfoViewModel>(ListingInfoViewModel::class.java)
                }
            }

    /**
     * These keys name the result extras written in finish for the calling screen to read.
     */
    enum class ResultExtraKey(val key: String) {
        LISTING_IDS_LIST_MARKED_AS_READ("listingIdsMarkedAsRead"),
        PARENT_LISTINGS_LIST_IS_DIRTY("parentListingsListIsDirty")
    }
}
