/*
 * Registers Koin factories binding the OAuth interactor and data source interfaces to their
 * implementations, so a caller asks for an interface and receives a new implementation whose
 * constructor arguments Koin resolves by type.
 */
package com.alsavia.di

import com.quanelor.datasource.local.oauth.CurrentAuthorizationInfoLocalDataSource
import com.quanelor.datasource.remote.oauth.AuthorizeRemoteDataSource
import com.quanelor.interactor.oauth.AuthorizeInteractor
import com.quanelor.interactor.oauth.ClearCurrentAuthorizationInfoInteractor
import com.quanelor.interactor.oauth.GetCurrentAuthorizationInfoInteractor
import com.quanelor.interactor.oauth.impl.AuthorizeInteractorImpl
import com.quanelor.interactor.oauth.impl.ClearCurrentAuthorizationInfoInteractorImpl
import com.quanelor.interactor.oauth.impl.GetCurrentAuthorizationInfoInteractorImpl
import com.quanelor.localdatasource.oauth.CurrentAuthorizationInfoLocalDataSourceImpl
import com.quanelor.remotedatasource.oauth.AuthorizeRemoteDataSourceImpl
import com.quanelor.remotedatasource.oauth.mapper.AuthorizationInfoRemoteEntityMapper
import org.koin.dsl.module

val oauthModule = module {
    // A factory builds a new instance on every request, and its get() calls are resolved only when
    // this interactor is requested, so a missing binding fails then rather than when the module
    // loads.
    factory<AuthorizeInteractor> {
        AuthorizeInteractorImpl(get(), get(), get())
    }

    factory<GetCurrentAuthorizationInfoInteractor> {
        GetCurrentAuthorizationInfoInteractorImpl(get())
    }

    factory<ClearCurrentAuthorizationInfoInteractor> {
        ClearCurrentAuthorizationInfoInteractorImpl(get())
    }

    factory<CurrentAuthorizationInfoLocalDataSource> {
        CurrentAuthorizationInfoLocalDataSourceImpl(get())
    }

    factory<AuthorizeRemoteDataSource> {
        // The mapper is constructed directly rather than resolved, so each data source instance
        // gets its own mapper.
        AuthorizeRemoteDataSourceImpl(get(), AuthorizationInfoRemoteEntityMapper(), get())
    }
}
