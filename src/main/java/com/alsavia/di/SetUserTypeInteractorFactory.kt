/*
 * Builds the interactor that sets the user type from the free-application check and the same two
 * remote data sources that SetUserIdInteractorFactory receives.
 */
package com.alsavia.di

import com.quanelor.interactor.user.current.SetUserTypeInteractor
import com.quanelor.interactor.user.current.impl.SetUserTypeInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetUserTypeInteractorFactory :
    Function2<Scope, DefinitionParameters, SetUserTypeInteractor> {

    /**
     * Each dependency is resolved by type, and Koin throws if any of the three has no definition
     * in a loaded module.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): SetUserTypeInteractor =
        SetUserTypeInteractorImpl(
            isApplicationFreeInteractor = scope.get(),
            analyticsRemoteDataSource = scope.get(),
            crashLoggerRemoteDataSource = scope.get(),
        )
}
