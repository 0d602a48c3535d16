/*
 * Builds the branding preset remote data source from a service and a mapper, both resolved from
 * the Koin scope by the constructor's parameter types.
 */
package com.alsavia.di

import com.quanelor.datasource.remote.branding.BrandingPresetRemoteDataSource
import com.quanelor.remotedatasource.branding.preset.BrandingPresetRemoteDataSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for BrandingPresetRemoteDataSource implementation.
 */
internal object BrandingPresetRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, BrandingPresetRemoteDataSource> {
    /**
     * Named arguments keep the service and mapper matched to their parameters. Both must be
     * registered in the Koin graph, or resolution throws; parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrandingPresetRemoteDataSource =
        BrandingPresetRemoteDataSourceImpl(
            service = scope.get(),
            mapper = scope.get(),
        )
}
