/*
 * Creates the crash logger collection check and wires it to the same application active interactor
 * type that the analytics and performance checks receive.
 */
package com.alsavia.di

import com.quanelor.interactor.applicationconfig.IsCrashLoggerCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.impl.IsCrashLoggerCollectionEnabledInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsCrashLoggerCollectionEnabledInteractorFactory :
    Function2<Scope, DefinitionParameters, IsCrashLoggerCollectionEnabledInteractor> {

    /**
     * The active interactor is resolved from the scope, which also resolves the debugged check and
     * the host type interactor beneath it.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IsCrashLoggerCollectionEnabledInteractor =
        IsCrashLoggerCollectionEnabledInteractorImpl(
            isApplicationActiveInteractor = scope.get(),
        )
}
