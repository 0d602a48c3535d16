/*
 * Builds a GetAppLabelInteractorImpl for Koin, taking its app label local data source from the
 * scope that resolves the interactor.
 */
package com.alsavia.di

import com.quanelor.interactor.refvalues.applabel.GetAppLabelInteractor
import com.quanelor.interactor.refvalues.applabel.impl.GetAppLabelInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for GetAppLabelInteractor implementation.
 */
internal object AppLabelInteractorFactory : Function2<Scope, DefinitionParameters, GetAppLabelInteractor> {
    /**
     * The parameters are never read. Koin's scope.get throws if no AppLabelLocalDataSource
     * definition can be resolved.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAppLabelInteractor =
        GetAppLabelInteractorImpl(
            appLabelLocalDataSource = scope.get(),
        )
}
