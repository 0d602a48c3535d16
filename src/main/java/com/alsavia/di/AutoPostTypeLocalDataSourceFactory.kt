/*
 * Creates the auto post type local data source from the Android Context that the Koin scope
 * provides.
 */
package com.alsavia.di

import android.content.Context
import com.quanelor.datasource.local.facebook.AutoPostTypeLocalDataSource
import com.quanelor.localdatasource.facebook.AutoPostTypeLocalDataSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for AutoPostTypeLocalDataSource implementation.
 */
internal object AutoPostTypeLocalDataSourceFactory : Function2<Scope, DefinitionParameters, AutoPostTypeLocalDataSource> {
    /**
     * Parameters are ignored and a new instance is made on each call. A missing Context definition
     * makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AutoPostTypeLocalDataSource =
        AutoPostTypeLocalDataSourceImpl(scope.get<Context>())
}
