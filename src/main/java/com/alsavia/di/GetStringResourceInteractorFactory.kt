/*
 * Supplies GetStringResourceInteractor with GetStringResourceInteractorImpl from the app's UI
 * package, built on the Android Context held in the Koin scope.
 */
package com.alsavia.di

import android.content.Context

import com.quanelor.interactor.application.stringresource.GetStringResourceInteractor
import com.alsavia.ui.common.stringresource.GetStringResourceInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetStringResourceInteractorFactory :
        Function2<Scope, DefinitionParameters, GetStringResourceInteractor> {
    /**
     * Context must be registered in the scope, or this get throws and no interactor is built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetStringResourceInteractor = GetStringResourceInteractorImpl(
        context = scope.get<Context>(null, null),
    )
}
