/*
 * Builds the application active check from the debugged check and the current host type
 * interactor; the analytics, crash logger and performance collection factories each take its
 * result.
 */
package com.alsavia.di

import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor
import com.quanelor.interactor.applicationconfig.impl.IsApplicationActiveInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsApplicationActiveInteractorFactory :
    Function2<Scope, DefinitionParameters, IsApplicationActiveInteractor> {

    /**
     * Both dependencies are resolved from the scope each time Koin runs this definition.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IsApplicationActiveInteractor =
        IsApplicationActiveInteractorImpl(
            isApplicationDebuggedInteractor = scope.get(),
            getCurrentHostTypeInteractor = scope.get(),
        )
}
