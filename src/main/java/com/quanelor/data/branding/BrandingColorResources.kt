package com.quanelor.data.branding

/**
 * The color resource ids of a set of branding colors.
 */
data class BrandingColorResources(val primary: Int, val accent: Int, val variant: Int)
