/*
 * Registers the language feature with Koin by binding each language data source and interactor
 * interface to its implementation. Every binding is a factory, so each injection builds a fresh
 * instance and callers never share one. Interactors get their data sources and other interactors
 * through get(), so resolving an interactor also builds everything below it.
 */
package com.alsavia.di

import com.quanelor.datasource.local.language.ApplicationLanguageLocalDataSource
import com.quanelor.datasource.local.language.ContactLanguageLocalDataSource
import com.quanelor.datasource.local.language.CurrentLanguageLocalDataSource
import com.quanelor.datasource.local.language.DeviceLanguageLocalDataSource
import com.quanelor.interactor.language.GetApplicationLanguagesInteractor
import com.quanelor.interactor.language.GetContactLanguagesInteractor
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.quanelor.interactor.language.SetCurrentLanguageInteractor
import com.quanelor.interactor.language.impl.GetApplicationLanguagesInteractorImpl
import com.quanelor.interactor.language.impl.GetContactLanguagesInteractorImpl
import com.quanelor.interactor.language.impl.GetCurrentLanguageInteractorImpl
import com.quanelor.interactor.language.impl.SetCurrentLanguageInteractorImpl
import com.quanelor.localdatasource.language.ApplicationLanguageLocalDataSourceImpl
import com.quanelor.localdatasource.language.ContactLanguageLocalDataSourceImpl
import com.quanelor.localdatasource.language.CurrentLanguageLocalDataSourceImpl
import org.koin.dsl.module

internal val languageModule = module {
    // Each get() resolves by the type of the constructor parameter it fills. If no definition for
    // that type is loaded when the factory runs, Koin fails at that moment, not when the module
    // loads.
    factory<ContactLanguageLocalDataSource> {
        ContactLanguageLocalDataSourceImpl(context = get())
    }
    factory<ApplicationLanguageLocalDataSource> {
        ApplicationLanguageLocalDataSourceImpl(context = get())
    }
    factory<CurrentLanguageLocalDataSource> {
        CurrentLanguageLocalDataSourceImpl(context = get())
    }
    factory<DeviceLanguageLocalDataSource> {
        deviceLanguageLocalDataSource()
    }
    factory<GetApplicationLanguagesInteractor> {
        GetApplicationLanguagesInteractorImpl(
            getCurrentApplicationConfigInteractor = get(),
            localDataSource = get(),
        )
    }
    // Resolving this builds a new GetApplicationLanguagesInteractor through its own factory, plus
    // fresh current and device language data sources.
    factory<GetCurrentLanguageInteractor> {
        GetCurrentLanguageInteractorImpl(
            getApplicationLanguagesInteractor = get(),
            currentLanguageLocalDataSource = get(),
            deviceLanguageLocalDataSource = get(),
        )
    }
    // Because these are factories, this interactor and the getter above each receive their own
    // CurrentLanguageLocalDataSource instance, so neither sees in-memory state held by the other's
    // instance.
    factory<SetCurrentLanguageInteractor> {
        SetCurrentLanguageInteractorImpl(
            getApplicationLanguagesInteractor = get(),
            currentLanguageLocalDataSource = get(),
            analyticsRemoteDataSource = get(),
            crashLoggerRemoteDataSource = get(),
        )
    }
    // Resolving this builds only a new ContactLanguageLocalDataSource.
    factory<GetContactLanguagesInteractor> {
        GetContactLanguagesInteractorImpl(
            localDataSource = get(),
        )
    }
}
