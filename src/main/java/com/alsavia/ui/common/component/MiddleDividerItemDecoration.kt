/*
 * Paints one-pixel lines over a grid's children after they are drawn, on each cell's right edge
 * and bottom edge, skipping the last column and the last row.
 */
package com.alsavia.ui.common.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.R

/**
 * Lines between the cells of a grid only, none on its outer edges: between the columns for [orientation] 0,
 * between the rows for 1, both for 2.
 */
class MiddleDividerItemDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.common_divider) }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Any layout manager other than a grid counts as a single column.
        val columns = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val count = parent.childCount
        // This is the first position of the last row of visible children. For example, 10 children
        // in 3 columns give (9 / 3) * 3 = 9, so only the cell at 9 gets no bottom line.
        val lastRowStart = (count - 1) / columns * columns
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (orientation != 1 && position % columns != columns - 1) {
                c.drawRect(child.right - 1f, child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat(), paint)
            }
            if (orientation != 0 && position < lastRowStart) {
                c.drawRect(child.left.toFloat(), child.bottom - 1f, child.right.toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }
}
