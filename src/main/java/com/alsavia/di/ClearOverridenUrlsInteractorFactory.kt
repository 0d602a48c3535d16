/*
 * Builds a ClearOverridenUrlsInteractorImpl whose only dependency, an OverridenUrlLocalDataSource,
 * is looked up in the scope that Koin passes in.
 */
package com.alsavia.di

import com.quanelor.datasource.local.urls.OverridenUrlLocalDataSource
import com.quanelor.interactor.urlinteractor.ClearOverridenUrlsInteractor
import com.quanelor.interactor.urlinteractor.impl.ClearOverridenUrlsInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClearOverridenUrlsInteractorFactory :
        Function2<Scope, DefinitionParameters, ClearOverridenUrlsInteractor> {
    /**
     * Nothing in parameters is used, so injection parameters from a caller do not change the
     * result. If OverridenUrlLocalDataSource has no definition in the scope, Koin's get throws.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClearOverridenUrlsInteractor = ClearOverridenUrlsInteractorImpl(
        overridenUrlLocalDataSource = scope.get<OverridenUrlLocalDataSource>(null, null),
    )
}
