/*
 * Gives the color resource ids of the default branding colors.
 */
package com.quanelor.datasource.local.branding.defaultconfig

import com.quanelor.data.branding.BrandingColorResources

interface DefaultBrandingColorsLocalDataSource {
    fun get(): BrandingColorResources
}
