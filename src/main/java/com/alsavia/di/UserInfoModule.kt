/*
 * Registers Koin bindings for current-user and team info: local data sources, remote entity
 * mappers, and interactors that get, set or clean the stored user and get team info. Every binding
 * is a factory, so each resolution builds a new instance. The get and set interactors therefore
 * receive separate CurrentUserInfoLocalDataSourceImpl objects and share only the state those wrap.
 * The analytics, crash logger and feature permission sources are resolved by type from the loaded
 * modules, and a missing definition fails when an interactor needing it is first requested.
 */
package com.alsavia.di

import com.quanelor.datasource.local.user.featurepermission.UserFeaturePermissionLocalDataSource
import com.quanelor.datasource.local.user.userinfo.CurrentUserInfoLocalDataSource
import com.quanelor.datasource.local.user.userinfo.TeamInfoLocalDataSource
import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource
import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.user.current.CleanCurrentUserInfoInteractor
import com.quanelor.interactor.user.current.GetCurrentUserInfoInteractor
import com.quanelor.interactor.user.current.GetTeamInfoInteractor
import com.quanelor.interactor.user.current.SetCurrentUserInfoInteractor
import com.quanelor.interactor.user.current.impl.CleanCurrentUserInfoInteractorImpl
import com.quanelor.interactor.user.current.impl.GetCurrentUserInfoInteractorImpl
import com.quanelor.interactor.user.current.impl.GetTeamInfoInteractorImpl
import com.quanelor.interactor.user.current.impl.SetCurrentUserInfoInteractorImpl
import com.quanelor.localdatasource.user.current.CurrentUserInfoLocalDataSourceImpl
import com.quanelor.localdatasource.user.current.TeamInfoLocalDataSourceImpl
import com.quanelor.remotedatasource.user.TeamInfoRemoteEntityMapper
import com.quanelor.remotedatasource.user.UserInfoRemoteEntityMapper
import org.koin.dsl.module

val userInfoModule = module {
    // The untyped get() is resolved from the mapper's constructor parameter type.
    factory<UserInfoRemoteEntityMapper> { UserInfoRemoteEntityMapper(get()) }
    factory<CurrentUserInfoLocalDataSource> { CurrentUserInfoLocalDataSourceImpl(get()) }
    factory<CleanCurrentUserInfoInteractor> {
        CleanCurrentUserInfoInteractorImpl(
            get<CurrentUserInfoLocalDataSource>(),
            get<AnalyticsRemoteDataSource>(),
            get<UserFeaturePermissionLocalDataSource>()
        )
    }
    factory<GetCurrentUserInfoInteractor> {
        GetCurrentUserInfoInteractorImpl(
            get<CurrentUserInfoLocalDataSource>()
        )
    }
    factory<SetCurrentUserInfoInteractor> {
        SetCurrentUserInfoInteractorImpl(
            get<CurrentUserInfoLocalDataSource>(),
            get<AnalyticsRemoteDataSource>(),
            get<CrashLoggerRemoteDataSource>()
        )
    }
    factory<TeamInfoLocalDataSource> { TeamInfoLocalDataSourceImpl(get()) }
    // Unlike the user mapper, this one takes no dependency and is constructed directly.
    factory<TeamInfoRemoteEntityMapper> { TeamInfoRemoteEntityMapper() }
    factory<GetTeamInfoInteractor> {
        GetTeamInfoInteractorImpl(
            get<TeamInfoLocalDataSource>()
        )
    }
}
