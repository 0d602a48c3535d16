package com.quanelor.data.branding

/**
 * The branding the application currently shows: the agent's banner and colors, either possibly absent.
 */
data class BrandingConfig(
    val bannerUrl: String?,
    val colors: BrandingColors?,
)
