/*
 * Declares a Koin module that builds a crash-logger data source and six interactors, each
 * constructed around that data source; two of them also take a language data source or a settings
 * helper. Every definition is a factory, so Koin creates a new instance on each get() or injection
 * instead of caching one. Dependencies are resolved when an interactor is first requested.
 */
package com.alsavia.di

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanelor.datasource.local.language.DeviceLanguageLocalDataSource
import com.quanelor.datasource.remote.crashlogger.CrashLoggerRemoteDataSource
import com.quanelor.interactor.device.SetDeviceNameInteractor
import com.quanelor.interactor.device.SetDeviceUIDInteractor
import com.quanelor.interactor.device.SetOSLanguageInteractor
import com.quanelor.interactor.device.SetOSTimeFormatInteractor
import com.quanelor.interactor.device.SetOSTimeZoneInteractor
import com.quanelor.interactor.device.impl.SetDeviceNameInteractorImpl
import com.quanelor.interactor.device.impl.SetDeviceUIDInteractorImpl
import com.quanelor.interactor.device.impl.SetOSLanguageInteractorImpl
import com.quanelor.interactor.device.impl.SetOSTimeFormatInteractorImpl
import com.quanelor.interactor.device.impl.SetOSTimeZoneInteractorImpl
import com.quanelor.interactor.user.current.SetUserNameInteractor
import com.quanelor.interactor.user.current.impl.SetUserNameInteractorImpl
import com.quanelor.utility.SettingsHelperWrapper
import org.koin.dsl.module

val crashLoggerModules = module {

    // getInstance() returns Firebase's shared Crashlytics object, so every request still receives
    // that same instance even though this is a factory.
    factory<FirebaseCrashlytics> { FirebaseCrashlytics.getInstance() }

    // Takes no arguments, and each interactor below gets its own fresh instance.
    factory<CrashLoggerRemoteDataSource> { CrashLoggerRemoteDataSource() }

    // Fails when requested unless a DeviceLanguageLocalDataSource definition is loaded in the same
    // Koin application.
    factory<SetOSLanguageInteractor> {
        SetOSLanguageInteractorImpl(
            get<CrashLoggerRemoteDataSource>(),
            get<DeviceLanguageLocalDataSource>()
        )
    }
    factory<SetOSTimeZoneInteractor> {
        SetOSTimeZoneInteractorImpl(
            get<CrashLoggerRemoteDataSource>()
        )
    }

    factory<SetOSTimeFormatInteractor> {
        SetOSTimeFormatInteractorImpl(
            get<CrashLoggerRemoteDataSource>()
        )
    }

    factory<SetDeviceUIDInteractor> {
        SetDeviceUIDInteractorImpl(
            get<CrashLoggerRemoteDataSource>()
        )
    }

    factory<SetDeviceNameInteractor> {
        SetDeviceNameInteractorImpl(
            get<CrashLoggerRemoteDataSource>()
        )
    }

    // The same precondition holds for SettingsHelperWrapper.
    factory<SetUserNameInteractor> {
        SetUserNameInteractorImpl(
            get<CrashLoggerRemoteDataSource>(),
            get<SettingsHelperWrapper>()
        )
    }

}
