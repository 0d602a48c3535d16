/*
 * Builds an IsPortalContentClientInteractorImpl whose only dependency is a
 * GetCurrentApplicationConfigInteractor resolved from the scope, not a data source.
 */
package com.alsavia.di

import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.IsPortalContentClientInteractor
import com.quanelor.interactor.applicationconfig.impl.IsPortalContentClientInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsPortalContentClientInteractorFactory :
        Function2<Scope, DefinitionParameters, IsPortalContentClientInteractor> {
    /**
     * The rate URL and application config base host URL factories also inject this interactor
     * type, so all three receive what the scope provides for it.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IsPortalContentClientInteractor = IsPortalContentClientInteractorImpl(
        getCurrentApplicationConfigInteractor = scope.get<GetCurrentApplicationConfigInteractor>(null, null),
    )
}
