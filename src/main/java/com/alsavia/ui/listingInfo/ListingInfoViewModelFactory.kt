/*
 * Builds a ListingInfoViewModel whatever class is requested; modelClass is never consulted. It
 * creates new listing and favorite repositories and takes the tracker controller from DefaultApp.
 * The remaining interactors are resolved from Koin through delegated inject. The config given to
 * the factory passes through unchanged as the view model's first argument.
 */
package com.alsavia.ui.listingInfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.listing.banner.GetDaysOnMarketBannerConfigInteractor
import com.quanelor.interactor.listing.listingedit.GetMatrixEditLinkInteractor
import com.quanelor.interactor.search.results.GetListingPhotosInteractor
import com.alsavia.DefaultApp
import com.alsavia.repository.ListingRepository
import com.alsavia.repository.impl.FavoriteRepositoryImpl
import org.koin.java.KoinJavaComponent.inject

internal class ListingInfoViewModelFactory(private val config: ListingInfoConfig) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val listingRepository = ListingRepository()
        val favoriteRepository = FavoriteRepositoryImpl()
        // Koin's inject delegates resolve lazily, on first read, which here is the constructor
        // call below.
        val getMatrixDocumentEditLinkInteractor by inject<GetMatrixEditLinkInteractor>(GetMatrixEditLinkInteractor::class.java)
        val trackerController = DefaultApp.getTrackerController()
        val getListingPhotosInteractor by inject<GetListingPhotosInteractor>(GetListingPhotosInteractor::class.java)
        val getDaysOnMarketConfigInteractor by inject<GetDaysOnMarketBannerConfigInteractor>(GetDaysOnMarketBannerConfigInteractor::class.java)
        val getCurrentApplicationConfigInteractor by inject<GetCurrentApplicationConfigInteractor>(GetCurrentApplicationConfigInteractor::class.java)

        @Suppress("UNCHECKED_CAST")
        return ListingInfoViewModel(config, listingRepository, favoriteRepository, getMatrixDocumentEditLinkInteractor
                , trackerController, getListingPhotosInteractor, getDaysOnMarketConfigInteractor
                , getCurrentApplicationConfigInteractor) as T
    }
}
