/*
 * Builds a GetAppVersionInteractorImpl for Koin, supplying the app version local data source
 * resolved from the current scope.
 */
package com.alsavia.di

import com.quanelor.interactor.refvalues.appversion.GetAppVersionInteractor
import com.quanelor.interactor.refvalues.appversion.impl.GetAppVersionInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for GetAppVersionInteractor implementation.
 */
internal object AppVersionInteractorFactory : Function2<Scope, DefinitionParameters, GetAppVersionInteractor> {
    /**
     * The parameters are ignored. If no AppVersionLocalDataSource is resolvable in the scope,
     * scope.get throws instead of returning null.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAppVersionInteractor =
        GetAppVersionInteractorImpl(
            appVersionLocalDataSource = scope.get(),
        )
}
