/*
 * Declares Koin factories for a Didomi-backed consent source and five interactors that tell
 * whether each kind of data collection is on. override = true lets these definitions replace
 * earlier ones of the same type, so this module must be loaded after those.
 */
package com.evbenix.di

import com.evbenix.kmm.data.DidomiPurposeMapper
import com.evbenix.kmm.data.DidomiVendorMapper
import com.evbenix.kmm.datasource.local.DidomiLocalDataSource
import com.evbenix.kmm.datasource.local.impl.DidomiLocalDataSourceImpl
import com.evbenix.kmm.interactor.IsComScoreCollectionEnabledInteractor
import com.evbenix.kmm.interactor.IsFacebookCollectionEnabledInteractor
import com.evbenix.kmm.interactor.impl.IsAnalyticsCollectionEnabledInteractorImpl
import com.evbenix.kmm.interactor.impl.IsComScoreCollectionEnabledInteractorImpl
import com.evbenix.kmm.interactor.impl.IsCrashLoggerCollectionEnabledInteractorImpl
import com.evbenix.kmm.interactor.impl.IsFacebookCollectionEnabledInteractorImpl
import com.evbenix.kmm.interactor.impl.IsPerformanceCollectionEnabledInteractorImpl
import com.quanelor.interactor.applicationconfig.IsAnalyticsCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.IsCrashLoggerCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.IsPerformanceCollectionEnabledInteractor
import io.didomi.sdk.Didomi
import org.koin.dsl.module

/**
 * Belvero's definitions, loaded over the base ones: data collection follows the user's Didomi consent.
 */
val overriddenModules = module(override = true) {
    // factory builds a new data source on each request, around the shared Didomi instance and new
    // mappers.
    factory<DidomiLocalDataSource> {
        DidomiLocalDataSourceImpl(Didomi.getInstance(), DidomiPurposeMapper(), DidomiVendorMapper())
    }
    // Both constructor arguments are resolved from the Koin graph by type when the interactor is
    // requested, so their definitions must exist by then.
    factory<IsAnalyticsCollectionEnabledInteractor> { IsAnalyticsCollectionEnabledInteractorImpl(get(), get()) }
    factory<IsCrashLoggerCollectionEnabledInteractor> { IsCrashLoggerCollectionEnabledInteractorImpl(get(), get()) }
    factory<IsPerformanceCollectionEnabledInteractor> { IsPerformanceCollectionEnabledInteractorImpl(get(), get()) }
    factory<IsComScoreCollectionEnabledInteractor> { IsComScoreCollectionEnabledInteractorImpl(get(), get()) }
    factory<IsFacebookCollectionEnabledInteractor> { IsFacebookCollectionEnabledInteractorImpl(get(), get()) }
}
