/*
 * Declares the Koin definitions for application configuration, host type, tracking, board, network
 * and user settings, and gathers them with the other modules into appModules, the list Koin starts
 * with. Most entries are factory definitions, so each request builds a fresh instance whose
 * constructor arguments come from get(). The dispatcher and ServiceFactory are single definitions,
 * so one instance of each is shared. Several definitions delegate to functions that take the scope
 * and the request's parameters, which lets them resolve other definitions and read arguments
 * passed at the request.
 */
package com.alsavia.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.quanelor.datasource.local.applicationconfig.ApplicationConfigLocalDataSource
import com.quanelor.datasource.local.applicationconfig.IsApplicationDebuggedLocalDataSource
import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import com.quanelor.datasource.local.hosttype.HostTypeLocalDataSource
import com.quanelor.datasource.local.language.DeviceLanguageLocalDataSource
import com.quanelor.datasource.local.realist.RealistSessionIdLocalDataSource
import com.quanelor.datasource.local.user.featurepermission.UserFeaturePermissionLocalDataSource
import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.IsAnalyticsCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor
import com.quanelor.interactor.applicationconfig.IsApplicationDebuggedInteractor
import com.quanelor.interactor.applicationconfig.IsCrashLoggerCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.IsPerformanceCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.SetIsApplicationDebuggedInteractor
import com.quanelor.interactor.applicationconfig.SetSupportedApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.impl.GetCurrentApplicationConfigInteractorImpl
import com.quanelor.interactor.applicationconfig.impl.SetIsApplicationDebuggedInteractorImpl
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import com.quanelor.interactor.board.impl.GetCurrentBoardInteractorImpl
import com.quanelor.interactor.hosttype.GetCurrentHostTypeInteractor
import com.quanelor.interactor.hosttype.SetCurrentHostTypeInteractor
import com.quanelor.interactor.searchresult.map.layer.HasRealistPermissionInteractor
import com.quanelor.interactor.searchresult.map.layer.UpdateRealistSessionIdInteractor
import com.quanelor.interactor.searchresult.map.layer.impl.HasRealistPermissionInteractorImpl
import com.quanelor.interactor.searchresult.map.layer.impl.UpdateRealistSessionIdInteractorImpl
import com.quanelor.interactor.tracker.AppStatsEventLoggerDispatcher
import com.quanelor.localdatasource.applicationconfig.ApplicationConfigLocalDataSourceImpl
import com.quanelor.localdatasource.board.CurrentBoardLocalDataSourceImpl
import com.quanelor.localdatasource.language.DeviceLanguageLocalDataSourceImpl
import com.quanelor.localdatasource.realist.RealistSessionIdLocalDataSourceImpl
import com.quanelor.localdatasource.user.featurepermission.UserFeaturePermissionLocalDataSourceImpl
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.utility.SettingsHelperWrapper
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Builds a new DeviceLanguageLocalDataSourceImpl on every call without going through Koin, so no
 * definition below affects what it returns.
 */
internal fun deviceLanguageLocalDataSource(): DeviceLanguageLocalDataSource = DeviceLanguageLocalDataSourceImpl()

internal val applicationConfigModule = module {
    // Inside the definition, this is the Koin scope and it is the parameters holder of the
    // request. The factory function can therefore both resolve other definitions and read any
    // arguments given to get or inject.
    factory<IsApplicationDebuggedLocalDataSource> { IsApplicationDebuggedLocalDataSourceFactory(this, it) }
    factory<IsApplicationDebuggedInteractor> { IsApplicationDebuggedInteractorFactory(this, it) }
    // get() resolves the single constructor argument by its type when the interactor is requested.
    // If no definition matches that type, Koin fails at that moment rather than at startup.
    factory<SetIsApplicationDebuggedInteractor> { SetIsApplicationDebuggedInteractorImpl(get()) }
    factory<IsApplicationActiveInteractor> { IsApplicationActiveInteractorFactory(this, it) }
    factory<ApplicationConfigLocalDataSource> { ApplicationConfigLocalDataSourceImpl(get()) }
    factory<GetCurrentApplicationConfigInteractor> { GetCurrentApplicationConfigInteractorImpl(get()) }
    factory<SetSupportedApplicationConfigInteractor> { SetSupportedApplicationConfigInteractorFactory(this, it) }
    factory<IsAnalyticsCollectionEnabledInteractor> { IsAnalyticsCollectionEnabledInteractorFactory(this, it) }
    factory<IsCrashLoggerCollectionEnabledInteractor> { IsCrashLoggerCollectionEnabledInteractorFactory(this, it) }
    factory<IsPerformanceCollectionEnabledInteractor> { IsPerformanceCollectionEnabledInteractorFactory(this, it) }
}

/**
 * All three host type definitions are factories, so nothing in these definitions keeps an instance
 * between requests.
 */
internal val hostTypeModule = module {
    factory<HostTypeLocalDataSource> { HostTypeLocalDataSourceFactory(this, it) }
    factory<GetCurrentHostTypeInteractor> { GetCurrentHostTypeInteractorFactory(this, it) }
    factory<SetCurrentHostTypeInteractor> { SetCurrentHostTypeInteractorFactory(this, it) }
}

internal val trackerModule = module {
    // FirebaseAnalytics is a factory, so each resolution calls the factory function again, and
    // whether the same object comes back depends on that function.
    factory<FirebaseAnalytics> { FirebaseAnalyticsFactory(this, it) }
    factory<AnalyticsRemoteDataSource> { AnalyticsRemoteDataSourceFactory(this, it) }
    // single keeps one dispatcher for the life of the Koin container. It is created on the first
    // request, so every injection point logs through the same object.
    single<AppStatsEventLoggerDispatcher> { AppStatsEventLoggerDispatcherFactory(this, it) }
}

internal val boardModule = module {
    factory<CurrentBoardLocalDataSource> { CurrentBoardLocalDataSourceImpl(get()) }
    factory<GetCurrentBoardInteractor> { GetCurrentBoardInteractorImpl(get()) }
}

internal val networkModule = module {
    // The five get() calls are resolved by the parameter types of ServiceFactory's constructor.
    // Because this is a single, the instance is created once and shared by every consumer.
    single { ServiceFactory(get(), get(), get(), get(), get()) }
}

/**
 * Every definition here is a factory, so each request gets a new object, and two consumers of the
 * same type never share one through this module.
 */
internal val userSettingsModule = module {
    // No interface is named, so Koin binds this definition only under SettingsHelperWrapper
    // itself.
    factory { SettingsHelperWrapper() }
    factory<UserFeaturePermissionLocalDataSource> { UserFeaturePermissionLocalDataSourceImpl(get()) }
    factory<RealistSessionIdLocalDataSource> { RealistSessionIdLocalDataSourceImpl(get()) }
    factory<HasRealistPermissionInteractor> { HasRealistPermissionInteractorImpl(get()) }
    factory<UpdateRealistSessionIdInteractor> { UpdateRealistSessionIdInteractorImpl(get()) }
}

/**
 * Every module the application starts Koin with.
 */
val appModules: List<Module> = listOf(
    applicationConfigModule,
    hostTypeModule,
    trackerModule,
    userSettingsModule,
    boardModule,
    networkModule,
    languageModule,
    crashLoggerModules,
    remoteConfigModule,
    viewTourModule,
    oauthModule,
    socialLoginModule,
    userInfoModule,
    userModule,
    urlsModule,
    brandingModule,
    mainMenuModule,
    menusModule,
    preferencesModule,
    pushConfigModule,
    appLabelModule,
    appVersionModule,
    autoPostTypeModule,
    utilModule,
    versionChangeModule,
    versionClusterModule,
    firebaseModule,
    volleyModule,
    networkClientModule,
    sharedUiModule,
    errorsModule,
    searchModule,
    contactModule,
    moreMenuModule,
    listingInfoModule,
)
