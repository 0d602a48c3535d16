package com.quanelor.data.branding

/**
 * A branding the user sets: a preset of the back end, or a banner and colors of the user's own.
 */
sealed class EditableBrandingConfig {
    data class CustomBrandingConfig(
        val type: String,
        val presetId: String?,
        val bannerAction: BannerAction?,
        val bannerContent: String?,
        val bannerUrl: String?,
        val colors: BrandingColors?,
    ) : EditableBrandingConfig()

    data class PresetBrandingConfig(
        val type: String,
        val presetId: String,
    ) : EditableBrandingConfig()
}
