package com.alsavia.ui.common.color

import com.quanelor.interactor.branding.defaultconfig.GetDefaultBrandingColorsInteractor

/**
 * The colors of the branding the app holds: its default branding colors, as no agent branding is stored.
 */
class BrandingColorProviderImpl(
    private val getDefaultBrandingColorsInteractor: GetDefaultBrandingColorsInteractor,
) : BrandingColorProvider {
    override fun getAccentColor() = getDefaultBrandingColorsInteractor.execute().accent.argb

    override fun getPrimaryColor() = getDefaultBrandingColorsInteractor.execute().primary.argb
}
