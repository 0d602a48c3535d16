/*
 * Declares the menu bindings: two Scope extensions that build the web message controller and the
 * home menu view model, a main menu module whose body is MainMenuModuleBody, and the preferences
 * module. In the preferences module each setting is a group of factories, a local data source plus
 * the interactors that read and write it. Every binding there is a factory, so each injection
 * builds a new object. The extensions take Scope as their receiver, so they can only be called
 * inside a definition lambda, where get() has a container to resolve from.
 */
package com.alsavia.di

import com.alsavia.ui.mainmenu.tabcontent.homemenu.HomeMenuViewModel
import com.alsavia.ui.message.WebMessageController
import com.quanelor.datasource.local.agent.TeamListingsLocalDataSource
import com.quanelor.datasource.local.calculator.DefaultDownPaymentLocalDataSource
import com.quanelor.datasource.local.search.lastsearch.config.LastSearchConfigLocalDataSource
import com.quanelor.datasource.local.search.listingstatus.MyListingDefaultStatusesLocalDataSource
import com.quanelor.datasource.local.sortfilter.DefaultListingSortFilterLocalDataSource
import com.quanelor.interactor.agent.IsTeamListingsEnabledInteractor
import com.quanelor.interactor.agent.SetTeamListingsEnabledInteractor
import com.quanelor.interactor.agent.impl.IsTeamListingsEnabledInteractorImpl
import com.quanelor.interactor.agent.impl.SetTeamListingsEnabledInteractorImpl
import com.quanelor.interactor.calculator.GetDefaultDownPaymentInteractor
import com.quanelor.interactor.calculator.SetDefaultDownPaymentInteractor
import com.quanelor.interactor.calculator.impl.GetDefaultDownPaymentInteractorImpl
import com.quanelor.interactor.calculator.impl.SetDefaultDownPaymentInteractorImpl
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastAdvancedSearchInteractor
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastMapSearchTypeInteractor
import com.quanelor.interactor.search.lastsearch.config.SetRememberLastAdvancedSearchInteractor
import com.quanelor.interactor.search.lastsearch.config.SetRememberLastMapSearchTypeInteractor
import com.quanelor.interactor.search.lastsearch.config.impl.GetRememberLastAdvancedSearchInteractorImpl
import com.quanelor.interactor.search.lastsearch.config.impl.GetRememberLastMapSearchTypeInteractorImpl
import com.quanelor.interactor.search.lastsearch.config.impl.SetRememberLastAdvancedSearchInteractorImpl
import com.quanelor.interactor.search.lastsearch.config.impl.SetRememberLastMapSearchTypeInteractorImpl
import com.quanelor.interactor.search.listingstatus.GetMyListingDefaultStatusesInteractor
import com.quanelor.interactor.search.listingstatus.UpdateMyListingDefaultStatusesInteractor
import com.quanelor.interactor.search.listingstatus.impl.GetMyListingDefaultStatusesInteractorImpl
import com.quanelor.interactor.search.listingstatus.impl.UpdateMyListingDefaultStatusesInteractorImpl
import com.quanelor.interactor.sortfilter.GetDefaultListingSortFiltersInteractor
import com.quanelor.interactor.sortfilter.UpdateDefaultListingSortFilterInteractor
import com.quanelor.interactor.sortfilter.impl.GetDefaultListingSortFiltersInteractorImpl
import com.quanelor.interactor.sortfilter.impl.UpdateDefaultListingSortFilterInteractorImpl
import com.quanelor.localdatasource.agent.TeamListingsLocalDataSourceImpl
import com.quanelor.localdatasource.calculator.DefaultDownPaymentLocalDataSourceImpl
import com.quanelor.localdatasource.search.lastsearch.config.LastSearchConfigLocalDataSourceImpl
import com.quanelor.localdatasource.search.listingstatus.MyListingDefaultStatusesLocalDataSourceImpl
import com.quanelor.localdatasource.sortfilter.DefaultListingSortFilterLocalDataSourceImpl
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Resolves both constructor arguments by their parameter types from the scope it is called on; a
 * missing binding fails only when a definition that calls this runs.
 */
internal fun Scope.webMessageControllerFactory() = WebMessageController(get(), get())

/**
 * Same pattern as the controller above, with its one argument resolved from the calling scope.
 */
internal fun Scope.homeMenuViewModelFactory() = HomeMenuViewModel(get())

/**
 * Passes MainMenuModuleBody as the declaration lambda, so the module holds exactly the bindings
 * that body declares when module() runs it.
 */
internal val mainMenuModule = module(moduleDeclaration = MainMenuModuleBody)

/**
 * The preferences that PreferencesViewModel reads and changes, besides the listing list format.
 */
internal val menusModule = module {
    // These are factories, so the get and set interactors never share an instance of anything
    // built here. A value written by one reaches the other only through state held in what their
    // own get() calls resolve.
    factory<DefaultDownPaymentLocalDataSource> { DefaultDownPaymentLocalDataSourceImpl(get()) }
    factory<GetDefaultDownPaymentInteractor> { GetDefaultDownPaymentInteractorImpl(get()) }
    factory<SetDefaultDownPaymentInteractor> { SetDefaultDownPaymentInteractorImpl(get()) }

    // Grouped with the last-search config data source: a getter and a setter for remembering the
    // last map search type, and another pair for the last advanced search.
    factory<LastSearchConfigLocalDataSource> { LastSearchConfigLocalDataSourceImpl(get()) }
    factory<GetRememberLastMapSearchTypeInteractor> { GetRememberLastMapSearchTypeInteractorImpl(get()) }
    factory<SetRememberLastMapSearchTypeInteractor> { SetRememberLastMapSearchTypeInteractorImpl(get()) }
    factory<GetRememberLastAdvancedSearchInteractor> { GetRememberLastAdvancedSearchInteractorImpl(get()) }
    factory<SetRememberLastAdvancedSearchInteractor> { SetRememberLastAdvancedSearchInteractorImpl(get()) }

    // Default listing sort filter group: a reader of the filters and an update interactor, each
    // with one resolved argument.
    factory<DefaultListingSortFilterLocalDataSource> { DefaultListingSortFilterLocalDataSourceImpl(get()) }
    factory<GetDefaultListingSortFiltersInteractor> { GetDefaultListingSortFiltersInteractorImpl(get()) }
    factory<UpdateDefaultListingSortFilterInteractor> { UpdateDefaultListingSortFilterInteractorImpl(get()) }

    // Default statuses of the user's own listings, again a data source with a reader and an update
    // interactor.
    factory<MyListingDefaultStatusesLocalDataSource> { MyListingDefaultStatusesLocalDataSourceImpl(get()) }
    factory<GetMyListingDefaultStatusesInteractor> { GetMyListingDefaultStatusesInteractorImpl(get()) }
    factory<UpdateMyListingDefaultStatusesInteractor> { UpdateMyListingDefaultStatusesInteractorImpl(get()) }

    // Team listings toggle: an is-enabled check and a setter, in the same three-factory layout as
    // the groups above.
    factory<TeamListingsLocalDataSource> { TeamListingsLocalDataSourceImpl(get()) }
    factory<IsTeamListingsEnabledInteractor> { IsTeamListingsEnabledInteractorImpl(get()) }
    factory<SetTeamListingsEnabledInteractor> { SetTeamListingsEnabledInteractorImpl(get()) }
}
