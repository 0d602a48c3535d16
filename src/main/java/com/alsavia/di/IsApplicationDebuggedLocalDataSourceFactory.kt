/*
 * Gives the debugged local data source a context taken from the Koin scope; it sits at the bottom
 * of the chain that ends in the collection-enabled checks.
 */
package com.alsavia.di

import com.quanelor.datasource.local.applicationconfig.IsApplicationDebuggedLocalDataSource
import com.quanelor.localdatasource.applicationconfig.IsApplicationDebuggedLocalDataSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsApplicationDebuggedLocalDataSourceFactory :
    Function2<Scope, DefinitionParameters, IsApplicationDebuggedLocalDataSource> {

    /**
     * The context must be registered in the scope, or Koin throws when this definition runs.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): IsApplicationDebuggedLocalDataSource =
        IsApplicationDebuggedLocalDataSourceImpl(
            context = scope.get(),
        )
}
