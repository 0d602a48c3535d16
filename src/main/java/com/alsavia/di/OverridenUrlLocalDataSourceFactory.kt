/*
 * Creates OverridenUrlLocalDataSourceImpl from the Android Context in the scope. The clear
 * overriden URLs, set overriden HTTPS URL and base host URL factories all request this type.
 */
package com.alsavia.di

import android.content.Context

import com.quanelor.datasource.local.urls.OverridenUrlLocalDataSource
import com.quanelor.localdatasource.urls.OverridenUrlLocalDataSourceImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OverridenUrlLocalDataSourceFactory :
        Function2<Scope, DefinitionParameters, OverridenUrlLocalDataSource> {
    /**
     * DefinitionParameters are ignored, so the instance depends only on the scope's Context.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OverridenUrlLocalDataSource = OverridenUrlLocalDataSourceImpl(
        context = scope.get<Context>(null, null),
    )
}
