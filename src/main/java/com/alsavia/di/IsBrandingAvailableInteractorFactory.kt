/*
 * Builds IsBrandingAvailableInteractorImpl for Koin, handing it the current user info local data
 * source resolved from the scope.
 */
package com.alsavia.di

import com.quanelor.interactor.branding.IsBrandingAvailableInteractor
import com.quanelor.interactor.branding.impl.IsBrandingAvailableInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for IsBrandingAvailableInteractor implementation.
 */
internal object IsBrandingAvailableInteractorFactory : Function2<Scope, DefinitionParameters, IsBrandingAvailableInteractor> {
    /**
     * Parameters are unused. Koin throws here if the current user info local data source has no
     * resolvable definition in the graph.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IsBrandingAvailableInteractor =
        IsBrandingAvailableInteractorImpl(currentUserInfoLocalDataSource = scope.get())
}
