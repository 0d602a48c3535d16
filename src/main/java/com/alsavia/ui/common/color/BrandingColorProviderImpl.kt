package com.alsavia.ui.common.color

import com.quanelor.interactor.branding.defaultconfig.GetDefaultBrandingColorsInteractor
import com.quanelor.localdatasource.branding.current.CurrentBrandingConfigLocalDataSource

/**
 * The colors of the branding the app holds: those of the agent the client is linked to, else its default branding
 * colors.
 */
class BrandingColorProviderImpl(
    private val getDefaultBrandingColorsInteractor: GetDefaultBrandingColorsInteractor,
    private val currentBrandingConfigLocalDataSource: CurrentBrandingConfigLocalDataSource,
) : BrandingColorProvider {
    private fun colors() = currentBrandingConfigLocalDataSource.get()?.colors ?: getDefaultBrandingColorsInteractor.execute()

    override fun getAccentColor() = colors().accent.argb

    override fun getPrimaryColor() = colors().primary.argb
}
