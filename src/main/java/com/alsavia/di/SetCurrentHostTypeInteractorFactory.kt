/*
 * Builds a SetCurrentHostTypeInteractorImpl from two scope lookups: a local
 * HostTypeLocalDataSource and a remote AnalyticsRemoteDataSource. It is the only factory in this
 * package that pairs a local data source with a remote one.
 */
package com.alsavia.di

import com.quanelor.datasource.local.hosttype.HostTypeLocalDataSource
import com.quanelor.datasource.remote.analytics.AnalyticsRemoteDataSource
import com.quanelor.interactor.hosttype.SetCurrentHostTypeInteractor
import com.quanelor.interactor.hosttype.impl.SetCurrentHostTypeInteractorImpl

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetCurrentHostTypeInteractorFactory :
        Function2<Scope, DefinitionParameters, SetCurrentHostTypeInteractor> {
    /**
     * The local source is resolved before the remote one. A missing definition for either makes
     * Koin's get throw, and the interactor is not built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetCurrentHostTypeInteractor = SetCurrentHostTypeInteractorImpl(
        hostTypeLocalDataSource = scope.get<HostTypeLocalDataSource>(null, null),
        analyticsRemoteDataSource = scope.get<AnalyticsRemoteDataSource>(null, null),
    )
}
