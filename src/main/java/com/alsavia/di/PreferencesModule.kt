/*
 * Registers Koin definitions that wire list-format persistence and the preferences screen's
 * ViewModel. The local data source is the base of the chain: both list-format interactors resolve
 * it through get, and the setter also takes an analytics data source. The ViewModel then receives
 * fifteen interactors by named arguments, with the two list-format interactors last. Each
 * definition here is a factory or viewModel, so every resolution builds fresh objects, and the get
 * and set interactors never share one data source instance.
 */
package com.alsavia.di

import com.quanelor.datasource.local.preferences.GetListingListFormatInteractor
import com.quanelor.datasource.local.preferences.ListingListFormatLocalDataSource
import com.quanelor.datasource.local.preferences.SetListingListFormatInteractor
import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource
import com.quanelor.interactor.agent.IsTeamListingsEnabledInteractor
import com.quanelor.interactor.agent.SetTeamListingsEnabledInteractor
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.calculator.GetDefaultDownPaymentInteractor
import com.quanelor.interactor.calculator.SetDefaultDownPaymentInteractor
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastAdvancedSearchInteractor
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastMapSearchTypeInteractor
import com.quanelor.interactor.search.lastsearch.config.SetRememberLastAdvancedSearchInteractor
import com.quanelor.interactor.search.lastsearch.config.SetRememberLastMapSearchTypeInteractor
import com.quanelor.interactor.search.listingstatus.GetMyListingDefaultStatusesInteractor
import com.quanelor.interactor.search.listingstatus.UpdateMyListingDefaultStatusesInteractor
import com.quanelor.interactor.sortfilter.GetDefaultListingSortFiltersInteractor
import com.quanelor.interactor.sortfilter.UpdateDefaultListingSortFilterInteractor
import com.quanelor.localdatasource.preferences.GetListingListFormatInteractorImpl
import com.quanelor.localdatasource.preferences.ListingListFormatLocalDataSourceImpl
import com.quanelor.localdatasource.preferences.SetListingListFormatInteractorImpl
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.preferences.PreferencesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Holds no state itself; it only takes effect once loaded into the Koin application alongside the
 * modules that supply the other dependencies.
 */
val preferencesModule =
    module {
        // The single argument's type is inferred from the implementation's constructor, and Koin
        // fails with an exception at resolution time if no definition of that type is loaded.
        factory<ListingListFormatLocalDataSource> { ListingListFormatLocalDataSourceImpl(get()) }
        factory<SetListingListFormatInteractor> {
            // Explicit type arguments pin each dependency to the interface binding, so a concrete
            // class registered elsewhere cannot be picked up by inference.
            SetListingListFormatInteractorImpl(
                get<ListingListFormatLocalDataSource>(),
                get<AnalyticsRemoteDataSource>()
            )
        }
        // Uses the same data source binding as the setter, but as a factory it gets its own new
        // instance.
        factory<GetListingListFormatInteractor> { GetListingListFormatInteractorImpl(get<ListingListFormatLocalDataSource>()) }
        // Koin scopes this to the ViewModel lifecycle, so the interactors are resolved once per
        // ViewModel, not on every configuration change.
        viewModel {
            // Named arguments keep the mapping correct if the constructor's parameter order
            // changes; any interactor lacking a definition makes creation throw.
            PreferencesViewModel(
                getCurrentApplicationConfigInteractor = get<GetCurrentApplicationConfigInteractor>(),
                getDefaultDownPaymentInteractor = get<GetDefaultDownPaymentInteractor>(),
                setDefaultDownPaymentInteractor = get<SetDefaultDownPaymentInteractor>(),
                getRememberLastMapSearchTypeInteractor = get<GetRememberLastMapSearchTypeInteractor>(),
                setRememberLastMapSearchTypeInteractor = get<SetRememberLastMapSearchTypeInteractor>(),
                getRememberLastAdvancedSearchInteractor = get<GetRememberLastAdvancedSearchInteractor>(),
                setRememberLastAdvancedSearchInteractor = get<SetRememberLastAdvancedSearchInteractor>(),
                getDefaultListingSortFiltersInteractor = get<GetDefaultListingSortFiltersInteractor>(),
                updateDefaultListingSortFilterInteractor = get<UpdateDefaultListingSortFilterInteractor>(),
                getMyListingDefaultStatusesInteractor = get<GetMyListingDefaultStatusesInteractor>(),
                updateMyListingDefaultStatusesInteractor = get<UpdateMyListingDefaultStatusesInteractor>(),
                isTeamListingsEnabledInteractor = get<IsTeamListingsEnabledInteractor>(),
                setTeamListingsEnabledInteractor = get<SetTeamListingsEnabledInteractor>(),
                getListingListFormatInteractor = get<GetListingListFormatInteractor>(),
                setListingListFormatInteractor = get<SetListingListFormatInteractor>()
            )
        }
    }
