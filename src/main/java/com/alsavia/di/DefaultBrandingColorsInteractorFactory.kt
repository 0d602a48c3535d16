/*
 * Builds GetDefaultBrandingColorsInteractorImpl for Koin, combining a default branding colors
 * local data source with a generic resource fetcher, both resolved from the scope.
 */
package com.alsavia.di

import com.quanelor.interactor.branding.defaultconfig.GetDefaultBrandingColorsInteractor
import com.quanelor.interactor.branding.defaultconfig.impl.GetDefaultBrandingColorsInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for GetDefaultBrandingColorsInteractor implementation.
 */
internal object DefaultBrandingColorsInteractorFactory : Function2<Scope, DefinitionParameters, GetDefaultBrandingColorsInteractor> {
    /**
     * The two dependencies are resolved separately by type, and a failure on either one aborts
     * creation. The definition parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetDefaultBrandingColorsInteractor =
        GetDefaultBrandingColorsInteractorImpl(
            defaultBrandingColorsLocalDataSource = scope.get(),
            defaultBrandingColorsGenericResourceFetcher = scope.get(),
        )
}
