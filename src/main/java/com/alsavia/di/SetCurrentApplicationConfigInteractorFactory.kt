/*
 * Builds a SetCurrentApplicationConfigInteractorImpl on the ApplicationConfigLocalDataSource from
 * the scope. The clear-current and set-supported application config factories use the same data
 * source type.
 */
package com.alsavia.di

import com.quanelor.datasource.local.applicationconfig.ApplicationConfigLocalDataSource
import com.quanelor.interactor.applicationconfig.SetCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.impl.SetCurrentApplicationConfigInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetCurrentApplicationConfigInteractorFactory :
        Function2<Scope, DefinitionParameters, SetCurrentApplicationConfigInteractor> {
    /**
     * Parameters are ignored, so every instance this factory returns gets its data source only
     * from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetCurrentApplicationConfigInteractor = SetCurrentApplicationConfigInteractorImpl(
        applicationConfigLocalDataSource = scope.get<ApplicationConfigLocalDataSource>(null, null),
    )
}
