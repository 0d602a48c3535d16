/*
 * Creates the debugged check on top of a local data source, so the context-backed lookup stays in
 * the data source and the interactor is what the other config checks consume.
 */
package com.alsavia.di

import com.quanelor.interactor.applicationconfig.IsApplicationDebuggedInteractor
import com.quanelor.interactor.applicationconfig.impl.IsApplicationDebuggedInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsApplicationDebuggedInteractorFactory :
    Function2<Scope, DefinitionParameters, IsApplicationDebuggedInteractor> {

    /**
     * Resolving this also resolves the local data source and its context from the scope.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IsApplicationDebuggedInteractor =
        IsApplicationDebuggedInteractorImpl(
            isApplicationDebuggedLocalDataSource = scope.get(),
        )
}
