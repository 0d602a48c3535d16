/*
 * Registers the application config, branding availability and user id and type interactors. Each
 * is built by a builder function handed the definition's Scope and the injection parameters.
 */
package com.alsavia.di

import com.quanelor.interactor.applicationconfig.ClearCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.IsApplicationFreeInteractor
import com.quanelor.interactor.applicationconfig.IsPortalContentClientInteractor
import com.quanelor.interactor.applicationconfig.SetCurrentApplicationConfigInteractor
import com.quanelor.interactor.branding.IsBrandingAvailableInteractor
import com.quanelor.interactor.user.current.CreateUserIdInteractor
import com.quanelor.interactor.user.current.SetUserIdInteractor
import com.quanelor.interactor.user.current.SetUserTypeInteractor
import org.koin.dsl.module

internal val userModule = module {
    factory<IsApplicationFreeInteractor> { IsApplicationFreeInteractorFactory(this, it) }
    factory<IsPortalContentClientInteractor> { IsPortalContentClientInteractorFactory(this, it) }
    factory<SetCurrentApplicationConfigInteractor> { SetCurrentApplicationConfigInteractorFactory(this, it) }
    factory<ClearCurrentApplicationConfigInteractor> { ClearCurrentApplicationConfigInteractorFactory(this, it) }
    factory<IsBrandingAvailableInteractor> { IsBrandingAvailableInteractorFactory(this, it) }
    // Creating and setting the user id are separate factory bindings, so each is built anew on
    // injection and shares nothing with the other except what its builder resolves.
    factory<CreateUserIdInteractor> { CreateUserIdInteractorFactory(this, it) }
    factory<SetUserIdInteractor> { SetUserIdInteractorFactory(this, it) }
    factory<SetUserTypeInteractor> { SetUserTypeInteractorFactory(this, it) }
}
