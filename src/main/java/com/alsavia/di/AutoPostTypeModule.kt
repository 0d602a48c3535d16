/*
 * Registers the auto post type data source and interactor as Koin factories, creating new
 * instances on every request.
 */
package com.alsavia.di

import com.quanelor.datasource.local.facebook.AutoPostTypeLocalDataSource
import com.quanelor.interactor.facebook.GetAutoPostTypesInteractor
import org.koin.dsl.module

/**
 * Koin module for AutoPostType feature.
 */
internal val autoPostTypeModule = module {

    factory<AutoPostTypeLocalDataSource> { AutoPostTypeLocalDataSourceFactory(this, it) }

    // The interactor resolves its data source through the factory bound just above, so both
    // bindings must stay together.
    factory<GetAutoPostTypesInteractor> { AutoPostTypeInteractorFactory(this, it) }
}
