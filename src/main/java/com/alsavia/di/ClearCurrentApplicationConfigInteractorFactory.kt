/*
 * Builds a ClearCurrentApplicationConfigInteractorImpl for Koin and gives it the
 * ApplicationConfigLocalDataSource found in the requesting scope.
 */
package com.alsavia.di

import com.quanelor.datasource.local.applicationconfig.ApplicationConfigLocalDataSource
import com.quanelor.interactor.applicationconfig.ClearCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.impl.ClearCurrentApplicationConfigInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implementing Function2 of Scope and DefinitionParameters lets this object, which holds no state,
 * be passed directly where Koin expects a definition lambda.
 */
internal object ClearCurrentApplicationConfigInteractorFactory :
        Function2<Scope, DefinitionParameters, ClearCurrentApplicationConfigInteractor> {
    /**
     * The parameters argument is never read, and the two nulls ask for no qualifier and no
     * injection parameters on the lookup.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClearCurrentApplicationConfigInteractor = ClearCurrentApplicationConfigInteractorImpl(
        applicationConfigLocalDataSource = scope.get<ApplicationConfigLocalDataSource>(null, null),
    )
}
