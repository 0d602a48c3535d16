package com.alsavia.ui.utils

import android.content.res.Resources

object UIUtil {
    /**
     * A tablet is a screen whose smallest side is at least 600dp.
     */
    @JvmStatic
    fun isTablet(resources: Resources): Boolean = resources.configuration.smallestScreenWidthDp >= 600
}
