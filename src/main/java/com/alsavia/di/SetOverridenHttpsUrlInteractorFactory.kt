/*
 * Builds a SetOverridenHttpsUrlInteractorImpl on the OverridenUrlLocalDataSource from the scope.
 * The clear overriden URLs and base host URL factories receive the same type.
 */
package com.alsavia.di

import com.quanelor.datasource.local.urls.OverridenUrlLocalDataSource
import com.quanelor.interactor.urlinteractor.SetOverridenHttpsUrlInteractor
import com.quanelor.interactor.urlinteractor.impl.SetOverridenHttpsUrlInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetOverridenHttpsUrlInteractorFactory :
        Function2<Scope, DefinitionParameters, SetOverridenHttpsUrlInteractor> {
    /**
     * DefinitionParameters are ignored, and the Impl receives only this one scope-resolved
     * dependency.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetOverridenHttpsUrlInteractor = SetOverridenHttpsUrlInteractorImpl(
        overridenUrlLocalDataSource = scope.get<OverridenUrlLocalDataSource>(null, null),
    )
}
