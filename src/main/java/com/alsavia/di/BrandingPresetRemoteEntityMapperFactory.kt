/*
 * Creates the branding preset remote entity mapper, giving it an absolute URL mapper resolved from
 * the Koin scope.
 */
package com.alsavia.di

import com.quanelor.remotedatasource.branding.preset.mapper.BrandingPresetRemoteEntityMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for BrandingPresetRemoteEntityMapper implementation.
 */
internal object BrandingPresetRemoteEntityMapperFactory : Function2<Scope, DefinitionParameters, BrandingPresetRemoteEntityMapper> {
    /**
     * Each call builds a new mapper and ignores the parameters. An unresolvable absoluteUrlMapper
     * dependency makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrandingPresetRemoteEntityMapper =
        BrandingPresetRemoteEntityMapper(absoluteUrlMapper = scope.get())
}
