/*
 * Builds a GetBaseHostUrlInteractorImpl from three scope lookups: an OverridenUrlLocalDataSource,
 * a GetCurrentBoardInteractor and a GetApplicationConfigBaseHostUrlInteractor. When that last one
 * comes from GetApplicationConfigBaseHostUrlInteractorFactory, resolving it also pulls in a
 * HostTypeLocalDataSource and a GetCurrentApplicationConfigInteractor, so all of these must be
 * resolvable.
 */
package com.alsavia.di

import com.quanelor.datasource.local.urls.OverridenUrlLocalDataSource
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import com.quanelor.interactor.urlinteractor.GetApplicationConfigBaseHostUrlInteractor
import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor
import com.quanelor.interactor.urlinteractor.impl.GetBaseHostUrlInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetBaseHostUrlInteractorFactory :
        Function2<Scope, DefinitionParameters, GetBaseHostUrlInteractor> {
    /**
     * Lookups run in the written order, and the first type that cannot be resolved throws before
     * the later ones are tried.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBaseHostUrlInteractor = GetBaseHostUrlInteractorImpl(
        overridenUrlLocalDataSource = scope.get<OverridenUrlLocalDataSource>(null, null),
        getCurrentBoardInteractor = scope.get<GetCurrentBoardInteractor>(null, null),
        getApplicationConfigBaseHostUrlInteractor = scope.get<GetApplicationConfigBaseHostUrlInteractor>(null, null),
    )
}
