/*
 * Registers the remote-config data sources and interactors as Koin definitions so they can be
 * injected elsewhere. Every registration is a factory, so each injection builds a new instance and
 * consumers share no state through this module. Interactors are bound to their interfaces, and
 * their constructor arguments come from `get()` calls that Koin resolves by type from the same
 * graph when the interactor is requested. Because resolution happens then, the order of the
 * definitions below does not matter.
 */
package com.alsavia.di

import com.quanelor.datasource.remote.remoteconfig.GetIsMapOptionsDrawingAllowedRemoteDataSource
import com.quanelor.datasource.remote.remoteconfig.GetIsMapOptionsPlaceAllowedRemoteDataSource
import com.quanelor.datasource.remote.remoteconfig.GetIsMembersImportAllowedRemoteDataSource
import com.quanelor.datasource.remote.remoteconfig.GetIsSearchCriteriaAddressAllowedRemoteDataSource
import com.quanelor.datasource.remote.remoteconfig.GetIsSearchSuggestionEmplacementAllowedRemoteDataSource
import com.quanelor.datasource.remote.remoteconfig.GetIsSearchSuggestionPlaceAllowedRemoteDataSource
import com.quanelor.datasource.remote.remoteconfig.RemoteConfigInitializerDataSource
import com.quanelor.datasource.remote.remoteconfig.ViewTourConfigRemoteDataSource
import com.quanelor.interactor.remoteconfig.GetAllViewTourConfigInteractor
import com.quanelor.interactor.remoteconfig.IsMapOptionsDrawingAllowedInteractor
import com.quanelor.interactor.remoteconfig.IsMapOptionsPlaceAllowedInteractor
import com.quanelor.interactor.remoteconfig.IsMembersImportAllowedInteractor
import com.quanelor.interactor.remoteconfig.IsSearchCriteriaAddressAllowedInteractor
import com.quanelor.interactor.remoteconfig.IsSearchSuggestionEmplacementAllowedInteractor
import com.quanelor.interactor.remoteconfig.IsSearchSuggestionPlaceAllowedInteractor
import com.quanelor.interactor.remoteconfig.RemoteConfigInitializerInteractor
import com.quanelor.interactor.remoteconfig.impl.GetAllViewTourConfigInteractorImpl
import com.quanelor.interactor.remoteconfig.impl.IsMapOptionsDrawingAllowedInteractorImpl
import com.quanelor.interactor.remoteconfig.impl.IsMapOptionsPlaceAllowedInteractorImpl
import com.quanelor.interactor.remoteconfig.impl.IsMembersImportAllowedInteractorImpl
import com.quanelor.interactor.remoteconfig.impl.IsSearchCriteriaAddressAllowedInteractorImpl
import com.quanelor.interactor.remoteconfig.impl.IsSearchSuggestionEmplacementAllowedInteractorImpl
import com.quanelor.interactor.remoteconfig.impl.IsSearchSuggestionPlaceAllowedInteractorImpl
import com.quanelor.interactor.remoteconfig.impl.RemoteConfigInitializerInteractorImpl
import com.quanelor.remotedatasource.remoteconfig.RemoteConfigInitializerDataSourceImpl
import org.koin.core.module.Module

/**
 * Implementing `(Module) -> Unit` lets this object be passed wherever a function that adds
 * definitions to a `Module` is expected. `invoke` only adds definitions and keeps no state of its
 * own.
 */
internal object RemoteConfigModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Data sources are bound by their concrete class only (the initializer by its interface),
        // so consumers must request that exact type.
        module.factory {
            GetIsMapOptionsDrawingAllowedRemoteDataSource()
        }
        module.factory {
            GetIsMapOptionsPlaceAllowedRemoteDataSource()
        }
        module.factory {
            GetIsMembersImportAllowedRemoteDataSource()
        }
        module.factory {
            GetIsSearchCriteriaAddressAllowedRemoteDataSource()
        }
        module.factory {
            GetIsSearchSuggestionEmplacementAllowedRemoteDataSource()
        }
        module.factory {
            GetIsSearchSuggestionPlaceAllowedRemoteDataSource()
        }
        // Only the `RemoteConfigInitializerDataSource` type is registered here, so a request for
        // `RemoteConfigInitializerDataSourceImpl` itself finds no definition.
        module.factory<RemoteConfigInitializerDataSource> {
            RemoteConfigInitializerDataSourceImpl()
        }
        module.factory {
            ViewTourConfigRemoteDataSource()
        }
        // Both constructor arguments are resolved by their parameter types. If either type has no
        // definition in the graph, the failure appears only when this interactor is first
        // requested, not when the module is loaded.
        module.factory<GetAllViewTourConfigInteractor> {
            GetAllViewTourConfigInteractorImpl(
                get(),
                get(),
            )
        }
        // This single-argument interactor and the ones after it follow the same pattern. Each
        // `get()` builds a fresh data source through the factories above.
        module.factory<IsMapOptionsDrawingAllowedInteractor> {
            IsMapOptionsDrawingAllowedInteractorImpl(
                get(),
            )
        }
        module.factory<IsMapOptionsPlaceAllowedInteractor> {
            IsMapOptionsPlaceAllowedInteractorImpl(
                get(),
            )
        }
        module.factory<IsMembersImportAllowedInteractor> {
            IsMembersImportAllowedInteractorImpl(
                get(),
            )
        }
        module.factory<IsSearchCriteriaAddressAllowedInteractor> {
            IsSearchCriteriaAddressAllowedInteractorImpl(
                get(),
            )
        }
        // This interactor takes two dependencies, unlike the other single-flag interactors. Each
        // is matched by constructor parameter type, so swapping the two `get()` calls changes
        // nothing unless both parameters share a type.
        module.factory<IsSearchSuggestionEmplacementAllowedInteractor> {
            IsSearchSuggestionEmplacementAllowedInteractorImpl(
                get(),
                get(),
            )
        }
        module.factory<IsSearchSuggestionPlaceAllowedInteractor> {
            IsSearchSuggestionPlaceAllowedInteractorImpl(
                get(),
            )
        }
        // The three `get()` calls fill the constructor arguments in order, each resolved
        // independently. Each call produces a new factory instance, so no dependency here is
        // shared with another interactor's copy.
        module.factory<RemoteConfigInitializerInteractor> {
            RemoteConfigInitializerInteractorImpl(
                get(),
                get(),
                get(),
            )
        }
    }
}
