/*
 * Binds what the listing screen needs: the favorites repository and the photo interactor, built
 * anew on each injection from arguments resolved by type, and the favorites view model. The
 * banner-config and edit-link bindings hand out empty objects, so every call on them runs the
 * interfaces' own default member bodies.
 */
package com.alsavia.di

import com.alsavia.repository.FavoriteRepository
import com.alsavia.repository.impl.FavoriteRepositoryImpl
import com.alsavia.ui.search.results.viewmodel.SearchResultFavoritesViewModel
import com.quanelor.interactor.listing.banner.GetDaysOnMarketBannerConfigInteractor
import com.quanelor.interactor.listing.listingedit.GetMatrixEditLinkInteractor
import com.quanelor.interactor.search.results.GetListingPhotosInteractor
import com.quanelor.interactor.search.results.impl.GetListingPhotosInteractorImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The listing screen: the listing's photos, the user's favourite statuses. */
val listingInfoModule = module {
    factory<FavoriteRepository> { FavoriteRepositoryImpl(get(), get()) }
    factory<GetListingPhotosInteractor> { GetListingPhotosInteractorImpl(get()) }
    factory<GetDaysOnMarketBannerConfigInteractor> { object : GetDaysOnMarketBannerConfigInteractor {} }
    factory<GetMatrixEditLinkInteractor> { object : GetMatrixEditLinkInteractor {} }
    viewModel { SearchResultFavoritesViewModel(get(), get()) }
}
