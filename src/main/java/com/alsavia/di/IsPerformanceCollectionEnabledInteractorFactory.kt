/*
 * Creates the performance collection check and wires it to the same application active interactor
 * type that the analytics and crash logger checks receive.
 */
package com.alsavia.di

import com.quanelor.interactor.applicationconfig.IsPerformanceCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.impl.IsPerformanceCollectionEnabledInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsPerformanceCollectionEnabledInteractorFactory :
    Function2<Scope, DefinitionParameters, IsPerformanceCollectionEnabledInteractor> {

    /**
     * The active interactor is resolved from the scope, which also resolves the debugged check and
     * the host type interactor beneath it.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IsPerformanceCollectionEnabledInteractor =
        IsPerformanceCollectionEnabledInteractorImpl(
            isApplicationActiveInteractor = scope.get(),
        )
}
