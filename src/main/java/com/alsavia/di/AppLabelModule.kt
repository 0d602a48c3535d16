/*
 * Binds the app label data source and interactor as Koin factories, so each injection gets a new
 * object.
 */
package com.alsavia.di

import com.quanelor.datasource.local.refvalues.AppLabelLocalDataSource
import com.quanelor.interactor.refvalues.applabel.GetAppLabelInteractor
import org.koin.dsl.module

/**
 * Koin module for AppLabel feature.
 */
internal val appLabelModule = module {

    factory<AppLabelLocalDataSource> { AppLabelLocalDataSourceFactory(this, it) }

    // This interactor resolves the data source bound above, so removing that binding breaks this
    // one.
    factory<GetAppLabelInteractor> { AppLabelInteractorFactory(this, it) }
}
