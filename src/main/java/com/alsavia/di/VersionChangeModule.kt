/*
 * Registers Koin factory definitions for the version-change interactor and the remote and local
 * data sources it needs. Resolving DoVersionChangesInteractor pulls each of its ten dependencies
 * from the container, and Koin builds the data sources defined below from ServiceFactory,
 * SettingsHelperWrapper and DatabaseHelperWrapper. Every definition here is a factory, so each
 * injection constructs new objects instead of reusing earlier ones.
 */
package com.alsavia.di

import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import com.quanelor.datasource.local.favorite.ClearFavoritesLocalDataSource
import com.quanelor.datasource.local.favorite.GetFavoriteListingIdsLocalDataSource
import com.quanelor.datasource.local.favorite.UpdateFavoriteListingIdsLocalDataSource
import com.quanelor.datasource.local.refvalues.FlagRefValuesAsDirtyLocalDataSource
import com.quanelor.datasource.local.refvalues.GetRefValuesVersionLocalDataSource
import com.quanelor.datasource.local.savedsearch.ClearSavedSearchesLocalDataSource
import com.quanelor.datasource.remote.version.GetVersionChangeRemoteDataSource
import com.quanelor.interactor.version.DoVersionChangesInteractor
import com.quanelor.interactor.version.impl.DoVersionChangesInteractorImpl
import com.quanelor.localdatasource.favorite.ClearFavoritesLocalDataSourceImpl
import com.quanelor.localdatasource.favorite.GetFavoriteListingIdsLocalDataSourceImpl
import com.quanelor.localdatasource.favorite.UpdateFavoriteListingIdsLocalDataSourceImpl
import com.quanelor.localdatasource.refvalues.FlagRefValuesAsDirtyLocalDataSourceImpl
import com.quanelor.localdatasource.refvalues.GetRefValuesVersionLocalDataSourceImpl
import com.quanelor.localdatasource.savedsearch.ClearSavedSearchesLocalDataSourceImpl
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.remotedatasource.version.GetVersionChangeRemoteDataSourceImpl
import com.quanelor.remotedatasource.version.mapper.GetVersionChangeRemoteEntityMapper
import com.quanelor.repository.board.BoardRepository
import com.quanelor.utility.DatabaseHelperWrapper
import com.quanelor.utility.SettingsHelperWrapper

import org.koin.dsl.module

/**
 * These definitions are only available once this module is loaded into Koin, for example through
 * the modules list passed to startKoin.
 */
val versionChangeModule = module {

    factory<DoVersionChangesInteractor> {
        // Arguments are passed by position, so their order must follow the constructor's parameter
        // order. CurrentBoardLocalDataSource, BoardRepository and SettingsHelperWrapper get no
        // definition in this module, and Koin throws at resolution time if none is registered.
        DoVersionChangesInteractorImpl(
            get<GetVersionChangeRemoteDataSource>(),
            get<GetRefValuesVersionLocalDataSource>(),
            get<FlagRefValuesAsDirtyLocalDataSource>(),
            get<GetFavoriteListingIdsLocalDataSource>(),
            get<ClearFavoritesLocalDataSource>(),
            get<ClearSavedSearchesLocalDataSource>(),
            get<UpdateFavoriteListingIdsLocalDataSource>(),
            get<CurrentBoardLocalDataSource>(),
            get<BoardRepository>(),
            get<SettingsHelperWrapper>(),
        )
    }

    factory<GetVersionChangeRemoteDataSource> {
        // The mapper is created inline on every resolution rather than taken from the container,
        // so it cannot be replaced through Koin.
        GetVersionChangeRemoteDataSourceImpl(
            get<ServiceFactory>(),
            GetVersionChangeRemoteEntityMapper()
        )
    }

    // The version reader and the dirty-flag writer below both take their data from
    // SettingsHelperWrapper.
    factory<GetRefValuesVersionLocalDataSource> {
        GetRefValuesVersionLocalDataSourceImpl(
            get<SettingsHelperWrapper>()
        )
    }

    factory<FlagRefValuesAsDirtyLocalDataSource> {
        FlagRefValuesAsDirtyLocalDataSourceImpl(
            get<SettingsHelperWrapper>()
        )
    }

    // The four favorite and saved-search data sources from here on are each built on
    // DatabaseHelperWrapper.
    factory<GetFavoriteListingIdsLocalDataSource> {
        GetFavoriteListingIdsLocalDataSourceImpl(
            get<DatabaseHelperWrapper>()
        )
    }

    factory<ClearFavoritesLocalDataSource> {
        ClearFavoritesLocalDataSourceImpl(
            get<DatabaseHelperWrapper>()
        )
    }

    factory<ClearSavedSearchesLocalDataSource> {
        ClearSavedSearchesLocalDataSourceImpl(
            get<DatabaseHelperWrapper>()
        )
    }

    factory<UpdateFavoriteListingIdsLocalDataSource> {
        UpdateFavoriteListingIdsLocalDataSourceImpl(
            get<DatabaseHelperWrapper>()
        )
    }

}
