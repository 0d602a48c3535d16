/*
 * Draws a one-pixel line after each visible item except the last, and reserves one pixel for it
 * through the item offsets. Vertical lists get horizontal lines inset from the parent's padding by
 * marginStart and marginEnd. Any other orientation gets vertical lines, inset at top and bottom
 * instead.
 */
package com.alsavia.ui.common.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.R

/**
 * A line between the items of a list, inset by the given margins (px); [orientation] 1 is a vertical list.
 */
class DividerItemDecoration @JvmOverloads constructor(
    context: Context?,
    private val orientation: Int,
    private val marginStart: Int = 0,
    private val marginEnd: Int = 0,
    divider: Drawable? = null,
) : RecyclerView.ItemDecoration() {

    /**
     * Without a given drawable it uses the divider color resource, or a fixed color constant when
     * there is no context.
     */
    private val divider: Drawable = divider
        ?: ColorDrawable(context?.let { ContextCompat.getColor(it, R.color.common_divider) } ?: 0x1F000000)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item, the last one included, gets the extra pixel below it or to its right.
        if (orientation == VERTICAL) outRect.set(0, 0, 0, 1) else outRect.set(0, 0, 1, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Stops at childCount - 1 so that no line follows the last visible child.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (orientation == VERTICAL) {
                divider.setBounds(parent.paddingLeft + marginStart, child.bottom, parent.width - parent.paddingRight - marginEnd, child.bottom + 1)
            } else {
                divider.setBounds(child.right, parent.paddingTop + marginStart, child.right + 1, parent.height - parent.paddingBottom - marginEnd)
            }
            divider.draw(c)
        }
    }

    companion object {
        const val VERTICAL = 1
    }
}
