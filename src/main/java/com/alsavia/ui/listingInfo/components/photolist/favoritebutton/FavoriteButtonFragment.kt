/*
 * Renders a star checkbox on the listing info screen that shows and changes the listing's favorite
 * status. The status arrives from a shared search-results ViewModel, and each emission is stored
 * and repaints the star. A user tap opens the status dialog when the app config is free and the
 * client is a portal content client. Otherwise the tap toggles directly between FAVORITE and no
 * status. Every change goes through updateFavorite, which needs the listing summary from the
 * ListingInfoViewModel of the nearest ListingInfoFragment ancestor.
 */
package com.alsavia.ui.listingInfo.components.photolist.favoritebutton

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.search.SearchMode
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.IsPortalContentClientInteractor
import com.alsavia.R
import com.alsavia.ui.common.extensionfunctions.prospectNavArgs
import com.alsavia.ui.listingInfo.ListingInfoConfig
import com.alsavia.ui.listingInfo.ListingInfoFragment
import com.alsavia.ui.listingInfo.ListingInfoFragmentArgs
import com.alsavia.ui.listingInfo.ListingInfoViewModel
import com.alsavia.ui.listingInfo.ListingInfoViewModelFactory
import com.alsavia.ui.listingInfo.components.ListingInfoBaseFragment
import com.alsavia.ui.search.results.viewmodel.SearchResultFavoritesViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.java.KoinJavaComponent

class FavoriteButtonFragment : ListingInfoBaseFragment() {
    /**
     * Latest status from the observer; null means the listing has none, and the dialog receives
     * this value as its current status.
     */
    private var favoriteStatusType: FavoriteStatusType? = null
    private lateinit var favoriteButton: CheckBox

    private val args by prospectNavArgs<ListingInfoFragmentArgs>()
    private val listingInfoConfig: ListingInfoConfig by lazy {
        // Parsed from the JSON string in the navigation args on first access.
        Gson().fromJson(args.listingInfoConfig, ListingInfoConfig::class.java)
    }
    private val listingInfoViewModel: ListingInfoViewModel by lazy {
        // Walks up the parent chain to the first ListingInfoFragment; the !! below throws if there
        // is none, so this fragment must sit inside one.
        var fragment = parentFragment
        while (fragment != null && fragment !is ListingInfoFragment) {
            fragment = fragment.parentFragment
        }
        ViewModelProvider(fragment!!, ListingInfoViewModelFactory(listingInfoConfig))[ListingInfoViewModel::class.java]
    }

    private val searchResultFavoriteViewModel: SearchResultFavoritesViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CheckBox {
        // The whole view is a bare CheckBox, which onViewCreated casts back.
        return CheckBox(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        favoriteButton = view as CheckBox

        setupFavoriteToggleButton()

        observeFavoriteStatus()
    }

    private fun observeFavoriteStatus() {
        searchResultFavoriteViewModel.favoriteStatusType.observe(viewLifecycleOwner) { newFavoriteStatus ->
            favoriteStatusType = newFavoriteStatus
            //Update button UI
            updateButton(isFavorite())
        }
    }
    /**
     * True only for FAVORITE, POSSIBILITY or REJECTED; null or any other value paints the star as
     * unchecked grey.
     */
    private fun isFavorite(): Boolean {
        return if (favoriteStatusType == null)
            false
        else (favoriteStatusType == FavoriteStatusType.FAVORITE ||
            favoriteStatusType == FavoriteStatusType.POSSIBILITY ||
            favoriteStatusType == FavoriteStatusType.REJECTED)
    }

    private fun setupFavoriteToggleButton() {
        favoriteButton.setButtonDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_star_toggle
            )
        )
        // Lazy Koin lookup, resolved only when the free-config check passes, because &&
        // short-circuits.
        val isPortalContentInteractorLazy = KoinJavaComponent.inject(IsPortalContentClientInteractor::class.java)
        favoriteButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                val appConfigInteractor: GetCurrentApplicationConfigInteractor by lazy(
                    LazyThreadSafetyMode.SYNCHRONIZED,
                    CurrentApplicationConfigInjector(this@FavoriteButtonFragment, null, null)
                )
                if (appConfigInteractor.execute().isFree &&
                        isPortalContentInteractorLazy.value.execute()) {
                    // The tap's toggle is undone because the dialog's choice, not the tap, sets
                    // the new state.
                    favoriteButton.isChecked = isChecked.not()
                    showFavoriteStatusPopup()
                } else {
                    // Direct path: checking sets FAVORITE, unchecking clears the status, and the
                    // star is repainted at once.
                    if (isChecked) addToFavorite() else removeFromFavorite()

                    updateButton(isFavourite = isChecked)
                }
            }
        }
    }

    private fun updateButton(isFavourite: Boolean) {
        // Yellow tint when a status is set, dark grey otherwise.
        favoriteButton.buttonTintList = ColorStateList.valueOf(
            if (isFavourite) ContextCompat.getColor(
                requireContext(),
                R.color.favorite_yellow
            )
            else ContextCompat.getColor(requireContext(), R.color.darker_gray)
        )
        favoriteButton.isChecked = isFavourite
    }

    private fun showFavoriteStatusPopup() {

        ClientFavoritePopupWindow(
            selectedFavoriteStatusType = favoriteStatusType,
            onSelectFavoriteStatusListener = { newFavoriteStatusType ->
                favoriteButton.isChecked = newFavoriteStatusType != null
                updateFavorite(newFavoriteStatusType)
            },
        )
            .show(childFragmentManager, "ClientFavoritePopupWindow")

    }

    private fun addToFavorite() {
        updateFavorite(FavoriteStatusType.FAVORITE)
    }

    private fun removeFromFavorite() {
        updateFavorite(null)
    }

    private fun updateFavorite(
        newFavoriteStatusType: FavoriteStatusType?
    ) {
        // Nothing is sent while the listing summary is not yet loaded.
        listingInfoViewModel.listingSummary.value?.let { listingSummaryToUpdate ->
            //Mark the parent listing list as dirty
            listingInfoViewModel.setParentListingListIsDirty(true)
            // Sends a one-item list; the trailing flag is true only when the screen's search mode
            // is FAVORITES.
            searchResultFavoriteViewModel.updateFavorite(
                requireActivity(),
                listOf(listingSummaryToUpdate),
                newFavoriteStatusType,
                listingInfoViewModel.listingInfoConfig.searchMode == SearchMode.FAVORITES
            )
        }
    }
}
