package com.alsavia.ui.listingInfo

import android.os.Bundle
import android.view.LayoutInflater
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
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.text.NumberFormat
import java.util.Locale

/**
 * A listing's screen: its photos with the favourite star, its price, address and main features. Nothing in the app
 * opens its open houses (showOpenHouses) yet.
 */
class ListingInfoFragment : BaseNavigationFragment() {

    private lateinit var binding: ListingInfoFragBinding
    private val args by prospectNavArgs<ListingInfoFragmentArgs>()
    private val config by lazy { Gson().fromJson(args.listingInfoConfig, ListingInfoConfig::class.java) ?: ListingInfoConfig() }
    private val viewModel by lazy { ViewModelProvider(this, ListingInfoViewModelFactory(config))[ListingInfoViewModel::class.java] }
    private val favoritesViewModel: SearchResultFavoritesViewModel by sharedViewModel()
    private val openHouseListViewModel by lazy { ViewModelProvider(requireActivity())[OpenHouseListViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListingInfoFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.listingSummary.observe(viewLifecycleOwner) { it?.let(::showListing) }
        viewModel.photos.observe(viewLifecycleOwner, ::showPhotos)
        viewModel.favoriteStatusType.observe(viewLifecycleOwner) { favoritesViewModel.setFavoriteStatusType(it) }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let { ServiceErrorObserver(requireActivity(), parentFragmentManager).onChanged(it) }
        }
        if (viewModel.listingSummary.value == null) {
            viewModel.loadListing(config.listingId)
            viewModel.refreshListingDetail()
        }
    }

    override fun onResume() {
        super.onResume()
        if (openHouseListViewModel.isDirty()) {
            openHouseListViewModel.setDirty(false)
            viewModel.setParentListingListIsDirty(true)
            viewModel.refreshListingDetail()
        }
    }

    fun showOpenHouses() {
        openHouseListViewModel.listingId = config.listingId.orEmpty()
        findNavController().navigate(R.id.action_listingInfoFragment_to_openHouseListFragment, null, buildNavOption())
    }

    private fun showListing(listing: ListingSummary) {
        UIUtil.setActionBarTitle(activity, listing.mlsNumber ?: listing.id)
        binding.priceTextView.text = listing.price?.let { NumberFormat.getCurrencyInstance(Locale.CANADA).apply { maximumFractionDigits = 0 }.format(it) }
        binding.addressTextView.text = listOfNotNull(listing.address, listing.city).joinToString(", ")
        binding.detailsTextView.text = listOfNotNull(
            listing.propertyType,
            listing.bedrooms?.let { resources.getQuantityString(R.plurals.listing_info_bedrooms, it, it) },
            listing.bathrooms?.let { resources.getQuantityString(R.plurals.listing_info_bathrooms, it, it) },
            listing.status,
        ).joinToString(" · ")
    }

    private fun showPhotos(photos: List<Photo>) {
        binding.photosLayout.removeAllViews()
        photos.forEach { photo ->
            binding.photosLayout.addView(ImageView(requireContext()).apply {
                setImageResource(R.drawable.listing_photo_placeholder)
                contentDescription = photo.description ?: photo.url
                setPadding(0, 0, 4.getDpToPx(), 0)
            })
        }
    }
}
