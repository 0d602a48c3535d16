/*
 * Builds a GetRateUrlInteractorImpl from two interactors resolved in the scope, one for the
 * current application config and one for the current language. It depends on other definitions
 * rather than directly on a data source.
 */
package com.alsavia.di

import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.quanelor.interactor.urlinteractor.GetRateUrlInteractor
import com.quanelor.interactor.urlinteractor.impl.GetRateUrlInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetRateUrlInteractorFactory :
        Function2<Scope, DefinitionParameters, GetRateUrlInteractor> {
    /**
     * Both gets pass a null qualifier and null parameters, so the default, unnamed definition of
     * each type is the one used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRateUrlInteractor = GetRateUrlInteractorImpl(
        getCurrentApplicationConfigInteractor = scope.get<GetCurrentApplicationConfigInteractor>(null, null),
        getCurrentLanguageInteractor = scope.get<GetCurrentLanguageInteractor>(null, null),
    )
}
