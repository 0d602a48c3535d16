/*
 * Creates the app version local data source from the Android Context resolved through the Koin
 * scope.
 */
package com.alsavia.di

import android.content.Context
import com.quanelor.datasource.local.refvalues.AppVersionLocalDataSource
import com.quanelor.localdatasource.refvalues.AppVersionLocalDataSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for AppVersionLocalDataSource implementation.
 */
internal object AppVersionLocalDataSourceFactory : Function2<Scope, DefinitionParameters, AppVersionLocalDataSource> {
    /**
     * No parameters are consumed. Each invocation makes a new instance, and it depends on a
     * Context definition existing in the graph.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppVersionLocalDataSource =
        AppVersionLocalDataSourceImpl(scope.get<Context>())
}
