/*
 * Converts dp to whole pixels by the system density; for example, 10 dp at density 2.75 gives 28.
 */
package com.alsavia.ui.common.extensionfunctions

import android.content.res.Resources
import kotlin.math.roundToInt

fun Int.getDpToPx(): Int = toFloat().dpToPx

val Float.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
