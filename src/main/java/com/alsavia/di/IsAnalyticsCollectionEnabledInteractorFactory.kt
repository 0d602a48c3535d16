/*
 * Wires the analytics collection check to the application active check, which forms one link of
 * the chain that continues through IsApplicationActiveInteractorFactory and
 * IsApplicationDebuggedInteractorFactory.
 */
package com.alsavia.di

import com.quanelor.interactor.applicationconfig.IsAnalyticsCollectionEnabledInteractor
import com.quanelor.interactor.applicationconfig.impl.IsAnalyticsCollectionEnabledInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsAnalyticsCollectionEnabledInteractorFactory :
    Function2<Scope, DefinitionParameters, IsAnalyticsCollectionEnabledInteractor> {

    /**
     * Resolving this definition also resolves every definition further down that chain from the
     * same scope.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IsAnalyticsCollectionEnabledInteractor =
        IsAnalyticsCollectionEnabledInteractorImpl(
            isApplicationActiveInteractor = scope.get(),
        )
}
