package com.alsavia.ui.common.color;

/**
 * The branding colors the screens are drawn with, as ARGB ints.
 */
public interface BrandingColorProvider {
    int getAccentColor();

    int getPrimaryColor();
}
