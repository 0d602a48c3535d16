/*
 * Builds a SetSupportedApplicationConfigInteractorImpl on the ApplicationConfigLocalDataSource
 * resolved from the scope. It is the third factory here, after set-current and clear-current, that
 * depends on that type.
 */
package com.alsavia.di

import com.quanelor.datasource.local.applicationconfig.ApplicationConfigLocalDataSource
import com.quanelor.interactor.applicationconfig.SetSupportedApplicationConfigInteractor
import com.quanelor.interactor.applicationconfig.impl.SetSupportedApplicationConfigInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetSupportedApplicationConfigInteractorFactory :
        Function2<Scope, DefinitionParameters, SetSupportedApplicationConfigInteractor> {
    /**
     * A null qualifier and null parameters select the default, unnamed
     * ApplicationConfigLocalDataSource definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetSupportedApplicationConfigInteractor = SetSupportedApplicationConfigInteractorImpl(
        applicationConfigLocalDataSource = scope.get<ApplicationConfigLocalDataSource>(null, null),
    )
}
