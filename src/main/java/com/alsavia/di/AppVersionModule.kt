/*
 * Registers the app version data source and interactor as Koin factories, so neither is cached
 * between injections.
 */
package com.alsavia.di

import com.quanelor.datasource.local.refvalues.AppVersionLocalDataSource
import com.quanelor.interactor.refvalues.appversion.GetAppVersionInteractor
import org.koin.dsl.module

/**
 * Koin module for AppVersion feature.
 */
internal val appVersionModule = module {

    factory<AppVersionLocalDataSource> { AppVersionLocalDataSourceFactory(this, it) }

    // This relies on the AppVersionLocalDataSource factory above, which supplies the interactor's
    // constructor dependency.
    factory<GetAppVersionInteractor> { AppVersionInteractorFactory(this, it) }
}
