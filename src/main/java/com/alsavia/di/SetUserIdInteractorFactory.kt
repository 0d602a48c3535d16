/*
 * Builds the interactor that sets the user id, combining the id-creating interactor with the
 * analytics and crash logger remote data sources.
 */
package com.alsavia.di

import com.quanelor.interactor.user.current.SetUserIdInteractor
import com.quanelor.interactor.user.current.impl.SetUserIdInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetUserIdInteractorFactory :
    Function2<Scope, DefinitionParameters, SetUserIdInteractor> {

    /**
     * Resolving createUserIdInteractor from the scope also resolves its five dependencies.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): SetUserIdInteractor =
        SetUserIdInteractorImpl(
            createUserIdInteractor = scope.get(),
            analyticsRemoteDataSource = scope.get(),
            crashLoggerRemoteDataSource = scope.get(),
        )
}
