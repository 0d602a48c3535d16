/*
 * Builds the free-application check from the current application config interactor;
 * CreateUserIdInteractorFactory and SetUserTypeInteractorFactory both request this check from the
 * scope.
 */
package com.alsavia.di

import com.quanelor.interactor.applicationconfig.IsApplicationFreeInteractor
import com.quanelor.interactor.applicationconfig.impl.IsApplicationFreeInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsApplicationFreeInteractorFactory :
    Function2<Scope, DefinitionParameters, IsApplicationFreeInteractor> {

    /**
     * Resolving this definition also resolves the application config interactor from the same
     * scope.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IsApplicationFreeInteractor =
        IsApplicationFreeInteractorImpl(
            getCurrentApplicationConfigInteractor = scope.get(),
        )
}
