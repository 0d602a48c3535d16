/*
 * Formats a count as the text of a round badge, capping the shown number and hiding the view at
 * zero.
 */
package com.alsavia.ui.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A round badge with a count; hidden while the count is 0.
 */
class AppRoundBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setCount(count: Int) {
        // Counts above 99 read "99+" (150 shows 99+); negative counts show as they are.
        text = if (count > MAX_SHOWN) "$MAX_SHOWN+" else count.toString()
        visibility = if (count == 0) View.GONE else View.VISIBLE
    }

    private companion object {
        const val MAX_SHOWN = 99
    }
}
