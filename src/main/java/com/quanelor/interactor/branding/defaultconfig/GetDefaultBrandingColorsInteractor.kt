/*
 * Gives the BrandingColors used as the defaults.
 */
package com.quanelor.interactor.branding.defaultconfig

import com.quanelor.data.branding.BrandingColors

interface GetDefaultBrandingColorsInteractor {
    fun execute(): BrandingColors
}
