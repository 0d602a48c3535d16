/*
 * Creates the app label local data source from the Android Context that the Koin scope holds.
 */
package com.alsavia.di

import android.content.Context
import com.quanelor.datasource.local.refvalues.AppLabelLocalDataSource
import com.quanelor.localdatasource.refvalues.applabel.AppLabelLocalDataSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for AppLabelLocalDataSource implementation.
 */
internal object AppLabelLocalDataSourceFactory : Function2<Scope, DefinitionParameters, AppLabelLocalDataSource> {
    /**
     * Each call builds a new instance and ignores the parameters. A Context must be registered in
     * the graph, or scope.get throws.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppLabelLocalDataSource =
        AppLabelLocalDataSourceImpl(scope.get<Context>())
}
