/*
 * Builds a GetAutoPostTypesInteractorImpl for Koin, passing it an auto post type local data source
 * resolved from the scope.
 */
package com.alsavia.di

import com.quanelor.interactor.facebook.GetAutoPostTypesInteractor
import com.quanelor.interactor.facebook.impl.GetAutoPostTypesInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for GetAutoPostTypesInteractor implementation.
 */
internal object AutoPostTypeInteractorFactory : Function2<Scope, DefinitionParameters, GetAutoPostTypesInteractor> {
    /**
     * The definition parameters are unused. Koin throws at resolution time if no
     * AutoPostTypeLocalDataSource definition is reachable.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAutoPostTypesInteractor =
        GetAutoPostTypesInteractorImpl(
            autoPostTypeLocalDataSource = scope.get(),
        )
}
