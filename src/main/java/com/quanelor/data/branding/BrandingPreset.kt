package com.quanelor.data.branding

/**
 * A branding the back end offers: the config that chooses it, with the banner and colors it shows.
 */
data class BrandingPreset(
    val config: EditableBrandingConfig.PresetBrandingConfig,
    val bannerUrl: String?,
    val colors: BrandingColors?,
)
