/*
 * Shows one listing from view-model LiveData: the summary sets the title, formatted price, address
 * and a dot-joined feature line, and each photo list rebuilds the photo strip with placeholder
 * images. The listing id and search mode come from a JSON navigation argument parsed into
 * ListingInfoConfig, which also builds the view model. Open houses use an activity-scoped view
 * model. The menu writes the listing id into it before navigating. On resume, its dirty flag
 * triggers a detail refresh and marks the parent listing list dirty.
 */
package com.alsavia.ui.listingInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.alsavia.R
import com.alsavia.databinding.ListingInfoFragBinding
import com.alsavia.network.error.ServiceErrorObserver
import com.alsavia.ui.common.BaseNavigationFragment
import com.alsavia.ui.common.animation.buildNavOption
import com.alsavia.ui.common.extensionfunctions.getDpToPx
import com.alsavia.ui.common.extensionfunctions.prospectNavArgs
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist.OpenHouseListViewModel
import com.alsavia.ui.search.results.viewmodel.SearchResultFavoritesViewModel
import com.alsavia.ui.utils.UIUtil
import com.google.gson.Gson
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.listing.Photo
import com.quanelor.interactor.applicationconfig.IsApplicationFreeInteractor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.text.NumberFormat
import java.util.Locale

/**
 * A listing's screen: its photos with the favourite star, its price, address and main features; in the agents'
 * application, its open houses open from the menu. ListingInfoActivity loads the listing on each resume.
 */
class ListingInfoFragment : BaseNavigationFragment() {

    private lateinit var binding: ListingInfoFragBinding
    private val args by prospectNavArgs<ListingInfoFragmentArgs>()
    /**
     * A JSON that parses to null falls back to the default config, with a null listing id.
     */
    private val config by lazy { Gson().fromJson(args.listingInfoConfig, ListingInfoConfig::class.java) ?: ListingInfoConfig() }
    /**
     * Lazy, so the config is parsed before the factory needs it; the view model is scoped to this
     * fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this, ListingInfoViewModelFactory(config))[ListingInfoViewModel::class.java] }
    private val favoritesViewModel: SearchResultFavoritesViewModel by sharedViewModel()
    /**
     * Scoped to the activity, so its listing id and dirty flag outlive navigation away from this
     * fragment.
     */
    private val openHouseListViewModel by lazy { ViewModelProvider(requireActivity())[OpenHouseListViewModel::class.java] }
    private val isApplicationFreeInteractor: IsApplicationFreeInteractor by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListingInfoFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The options menu, with its open-house item, appears only when the application is not the
        // free one.
        setHasOptionsMenu(!isApplicationFreeInteractor.execute())
        viewModel.listingSummary.observe(viewLifecycleOwner) { it?.let(::showListing) }
        viewModel.photos.observe(viewLifecycleOwner, ::showPhotos)
        // Each favourite status is pushed to the shared favourites view model.
        viewModel.favoriteStatusType.observe(viewLifecycleOwner) { favoritesViewModel.setFavoriteStatusType(it) }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let { ServiceErrorObserver(requireActivity(), parentFragmentManager).onChanged(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        if (openHouseListViewModel.isDirty()) {
            // The flag is cleared before refreshing, so the next resume does not reload again.
            openHouseListViewModel.setDirty(false)
            viewModel.setParentListingListIsDirty(true)
            viewModel.refreshListingDetail()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, R.id.menu_listing_open_houses, Menu.NONE, R.string.listing_edit_openhouse_list_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_listing_open_houses) return super.onOptionsItemSelected(item)
        showOpenHouses()
        return true
    }

    private fun showOpenHouses() {
        // An unset listing id is passed as an empty string.
        openHouseListViewModel.listingId = config.listingId.orEmpty()
        findNavController().navigate(R.id.action_listingInfoFragment_to_openHouseListFragment, null, buildNavOption())
    }

    private fun showListing(listing: ListingSummary) {
        UIUtil.setActionBarTitle(activity, listing.mlsNumber ?: listing.id)
        // Canadian currency with no fraction digits; for example, a price of 450000 shows as
        // $450,000, and a null price leaves the text empty.
        binding.priceTextView.text = listing.price?.let { NumberFormat.getCurrencyInstance(Locale.CANADA).apply { maximumFractionDigits = 0 }.format(it) }
        binding.addressTextView.text = listOfNotNull(listing.address, listing.city).joinToString(", ")
        // Null features are dropped rather than shown empty, so the line reads the type, the
        // bedroom and bathroom plurals, then the status, joined by " · ".
        binding.detailsTextView.text = listOfNotNull(
            listing.propertyType,
            listing.bedrooms?.let { resources.getQuantityString(R.plurals.listing_info_bedrooms, it, it) },
            listing.bathrooms?.let { resources.getQuantityString(R.plurals.listing_info_bathrooms, it, it) },
            listing.status,
        ).joinToString(" · ")
    }

    private fun showPhotos(photos: List<Photo>) {
        // Cleared first, so each new photo list replaces the strip instead of appending to it.
        binding.photosLayout.removeAllViews()
        photos.forEach { photo ->
            binding.photosLayout.addView(ImageView(requireContext()).apply {
                setImageResource(R.drawable.listing_photo_placeholder)
                // Only a placeholder is drawn; the description, or the URL when it is null,
                // becomes the content description.
                contentDescription = photo.description ?: photo.url
                setPadding(0, 0, 4.getDpToPx(), 0)
            })
        }
    }
}
