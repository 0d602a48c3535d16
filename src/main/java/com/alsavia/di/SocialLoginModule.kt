/*
 * Registers Koin bindings for stored social login info and config. Each interactor interface
 * resolves to an implementation built over one of two local data sources, and those data sources
 * are built from the Android Context. Interactors obtain their data source through get(), so
 * resolving any interactor builds the whole chain. Every binding is a factory, so no instance is
 * shared or cached between lookups.
 */
package com.alsavia.di

import android.content.Context
import com.quanelor.datasource.local.sociallogin.SocialLoginConfigLocalDataSource
import com.quanelor.datasource.local.sociallogin.SocialLoginInfoLocalDataSource
import com.quanelor.interactor.sociallogin.ClearSocialLoginConfigInteractor
import com.quanelor.interactor.sociallogin.ClearSocialLoginInfoInteractor
import com.quanelor.interactor.sociallogin.GetSocialLoginConfigInteractor
import com.quanelor.interactor.sociallogin.GetSocialLoginInfoInteractor
import com.quanelor.interactor.sociallogin.IsSocialLoginAvailableInteractor
import com.quanelor.interactor.sociallogin.UpdateSocialLoginConfigInteractor
import com.quanelor.interactor.sociallogin.UpdateSocialLoginInfoInteractor
import com.quanelor.interactor.sociallogin.impl.ClearSocialLoginConfigInteractorImpl
import com.quanelor.interactor.sociallogin.impl.ClearSocialLoginInfoInteractorImpl
import com.quanelor.interactor.sociallogin.impl.GetSocialLoginConfigInteractorImpl
import com.quanelor.interactor.sociallogin.impl.GetSocialLoginInfoInteractorImpl
import com.quanelor.interactor.sociallogin.impl.IsSocialLoginAvailableInteractorImpl
import com.quanelor.interactor.sociallogin.impl.UpdateSocialLoginConfigInteractorImpl
import com.quanelor.interactor.sociallogin.impl.UpdateSocialLoginInfoInteractorImpl
import com.quanelor.localdatasource.sociallogin.SocialLoginConfigLocalDataSourceImpl
import com.quanelor.localdatasource.sociallogin.SocialLoginInfoLocalInfoSourceImpl
import org.koin.dsl.module

val socialLoginModule = module {
    // Each lookup creates a new data source, so the Get, Update and Clear info interactors below
    // each receive their own instance rather than a shared one. A Context definition must exist in
    // the Koin graph, or resolving this factory throws.
    factory<SocialLoginInfoLocalDataSource> {
        SocialLoginInfoLocalInfoSourceImpl(
            get<Context>()
        )
    }
    factory<GetSocialLoginInfoInteractor> {
        GetSocialLoginInfoInteractorImpl(
            get<SocialLoginInfoLocalDataSource>()
        )
    }
    factory<UpdateSocialLoginInfoInteractor> {
        UpdateSocialLoginInfoInteractorImpl(
            get<SocialLoginInfoLocalDataSource>()
        )
    }
    factory<ClearSocialLoginInfoInteractor> {
        ClearSocialLoginInfoInteractorImpl(
            get<SocialLoginInfoLocalDataSource>()
        )
    }

    // Built the same way as the info data source but bound to a separate interface, so config and
    // info lookups never resolve to each other.
    factory<SocialLoginConfigLocalDataSource> {
        SocialLoginConfigLocalDataSourceImpl(
            get<Context>()
        )
    }
    factory<GetSocialLoginConfigInteractor> {
        GetSocialLoginConfigInteractorImpl(
            get<SocialLoginConfigLocalDataSource>()
        )
    }
    factory<UpdateSocialLoginConfigInteractor> {
        UpdateSocialLoginConfigInteractorImpl(
            get<SocialLoginConfigLocalDataSource>()
        )
    }
    factory<ClearSocialLoginConfigInteractor> {
        ClearSocialLoginConfigInteractorImpl(
            get<SocialLoginConfigLocalDataSource>()
        )
    }
    // Koin infers the first argument's type from the implementation's constructor parameter. The
    // second argument reuses the config getter factory above, so each availability interactor gets
    // a freshly built config getter and data source.
    factory<IsSocialLoginAvailableInteractor> {
        IsSocialLoginAvailableInteractorImpl(
            get(),
            get<GetSocialLoginConfigInteractor>()
        )
    }
}
