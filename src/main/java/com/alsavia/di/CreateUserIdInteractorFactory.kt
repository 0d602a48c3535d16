/*
 * Assembles the interactor that creates user ids from five dependencies, each pulled from the Koin
 * scope by the type of its named constructor argument.
 */
package com.alsavia.di

import com.quanelor.interactor.user.current.CreateUserIdInteractor
import com.quanelor.interactor.user.current.impl.CreateUserIdInteractorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateUserIdInteractorFactory :
    Function2<Scope, DefinitionParameters, CreateUserIdInteractor> {

    /**
     * Each scope.get() is resolved on its own, and Koin throws if any of the five types has no
     * definition, so all five must be declared in loaded modules.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): CreateUserIdInteractor =
        CreateUserIdInteractorImpl(
            getCurrentBoardInteractor = scope.get(),
            getSocialLoginInfoInteractor = scope.get(),
            isApplicationFreeInteractor = scope.get(),
            settingsHelperWrapper = scope.get(),
            getUserInfoInteractor = scope.get(),
        )
}
