/*
 * Assembles a GetApplicationConfigBaseHostUrlInteractorImpl from two scope lookups, a
 * HostTypeLocalDataSource and a GetCurrentApplicationConfigInteractor. The host type and set host
 * type factories in this package inject the same HostTypeLocalDataSource type, so all of them
 * receive whatever instance the scope supplies for it.
 */
package com.alsavia.di

import com.quanelor.datasource.local.hosttype.HostTypeLocalDataSource
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.urlinteractor.GetApplicationConfigBaseHostUrlInteractor
import com.quanelor.interactor.urlinteractor.impl.GetApplicationConfigBaseHostUrlInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetApplicationConfigBaseHostUrlInteractorFactory :
        Function2<Scope, DefinitionParameters, GetApplicationConfigBaseHostUrlInteractor> {
    /**
     * Named arguments are evaluated in the order written, so the data source is resolved before
     * the interactor. If either lookup fails, construction stops before the Impl constructor runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetApplicationConfigBaseHostUrlInteractor = GetApplicationConfigBaseHostUrlInteractorImpl(
        hostTypeLocalDataSource = scope.get<HostTypeLocalDataSource>(null, null),
        getCurrentApplicationConfigInteractor = scope.get<GetCurrentApplicationConfigInteractor>(null, null),
    )
}
