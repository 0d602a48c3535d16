/*
 * Builds the default BrandingColors in two steps: DefaultBrandingColorsLocalDataSource names a
 * resource for each of primary, accent and variant, and the GenericResourceFetcher resolves each
 * one to a color value, which is wrapped in Color.
 */
package com.quanelor.interactor.branding.defaultconfig.impl

import com.quanelor.data.Color
import com.quanelor.data.branding.BrandingColors
import com.quanelor.datasource.local.branding.defaultconfig.DefaultBrandingColorsLocalDataSource
import com.quanelor.datasource.local.resource.GenericResourceFetcher
import com.quanelor.interactor.branding.defaultconfig.GetDefaultBrandingColorsInteractor

/**
 * The colors the application shows when no branding is set.
 */
class GetDefaultBrandingColorsInteractorImpl(
    private val defaultBrandingColorsLocalDataSource: DefaultBrandingColorsLocalDataSource,
    private val defaultBrandingColorsGenericResourceFetcher: GenericResourceFetcher,
) : GetDefaultBrandingColorsInteractor {
    override fun execute(): BrandingColors {
        // resources holds resource references, not colors; each one is resolved separately below.
        val resources = defaultBrandingColorsLocalDataSource.get()
        // The three slots map one to one, with no fallback between them, and nothing is cached, so
        // every execute resolves all three again through getColor.
        return BrandingColors(
            primary = Color(defaultBrandingColorsGenericResourceFetcher.getColor(resources.primary)),
            accent = Color(defaultBrandingColorsGenericResourceFetcher.getColor(resources.accent)),
            variant = Color(defaultBrandingColorsGenericResourceFetcher.getColor(resources.variant)),
        )
    }
}
