package com.alsavia.ui.utils

import android.graphics.Color

object ColorUtil {
    private const val HIGHLIGHT_FACTOR = 0.8f

    /**
     * The color a pressed or emphasised element takes: the same hue, 20 % darker.
     */
    @JvmStatic
    fun getHighlightedColor(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] *= HIGHLIGHT_FACTOR
        return Color.HSVToColor(Color.alpha(color), hsv)
    }
}
