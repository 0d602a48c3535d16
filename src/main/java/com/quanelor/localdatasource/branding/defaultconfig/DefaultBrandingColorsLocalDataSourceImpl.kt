/*
 * Supplies the default branding colours as the app's colour resource ids for primary, accent and
 * variant.
 */
package com.quanelor.localdatasource.branding.defaultconfig

import com.alsavia.R
import com.quanelor.data.branding.BrandingColorResources
import com.quanelor.datasource.local.branding.defaultconfig.DefaultBrandingColorsLocalDataSource

class DefaultBrandingColorsLocalDataSourceImpl : DefaultBrandingColorsLocalDataSource {
    /**
     * These are resource ids, not resolved colour values; a Context is needed to resolve them.
     */
    override fun get() = BrandingColorResources(
        primary = R.color.branding_default_primary,
        accent = R.color.branding_default_accent,
        variant = R.color.branding_default_variant,
    )
}
