/*
 * Builds a GetCurrentHostTypeInteractorImpl backed by the HostTypeLocalDataSource resolved from
 * the given scope. The set host type and application config base host URL factories inject the
 * same type.
 */
package com.alsavia.di

import com.quanelor.datasource.local.hosttype.HostTypeLocalDataSource
import com.quanelor.interactor.hosttype.GetCurrentHostTypeInteractor
import com.quanelor.interactor.hosttype.impl.GetCurrentHostTypeInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCurrentHostTypeInteractorFactory :
        Function2<Scope, DefinitionParameters, GetCurrentHostTypeInteractor> {
    /**
     * DefinitionParameters are accepted only to match the Koin definition signature and are not
     * read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCurrentHostTypeInteractor = GetCurrentHostTypeInteractorImpl(
        hostTypeLocalDataSource = scope.get<HostTypeLocalDataSource>(null, null),
    )
}
