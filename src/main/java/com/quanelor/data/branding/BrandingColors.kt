/*
 * The primary, accent and variant branding colors as ARGB color values.
 */
package com.quanelor.data.branding

import com.quanelor.data.Color

data class BrandingColors(val primary: Color, val accent: Color, val variant: Color)
