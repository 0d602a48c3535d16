/*
 * Creates HostTypeLocalDataSourceImpl from the Android Context found in the scope. The host type
 * and application config base host URL interactor factories in this package request this data
 * source type.
 */
package com.alsavia.di

import android.content.Context

import com.quanelor.datasource.local.hosttype.HostTypeLocalDataSource
import com.quanelor.localdatasource.hosttype.HostTypeLocalDataSourceImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HostTypeLocalDataSourceFactory :
        Function2<Scope, DefinitionParameters, HostTypeLocalDataSource> {
    /**
     * Only the Context is needed here, and DefinitionParameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HostTypeLocalDataSource = HostTypeLocalDataSourceImpl(
        context = scope.get<Context>(null, null),
    )
}
