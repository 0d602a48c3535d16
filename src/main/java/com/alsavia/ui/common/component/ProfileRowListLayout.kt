/*
 * Rebuilds its children from scratch on every setRows call. It adds a title read from the same
 * rowLabel attribute as LabelValueRowLayout, one padded text per row, and an optional one-pixel
 * gray line.
 */
package com.alsavia.ui.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alsavia.R

/** A titled list of one-line rows (phones, e-mails, addresses); hidden when empty, a divider under it on demand. */
class ProfileRowListLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val title: String?

    init {
        orientation = VERTICAL
        context.obtainStyledAttributes(attrs, R.styleable.LabelValueRowLayout).apply {
            title = getString(R.styleable.LabelValueRowLayout_rowLabel)
            recycle()
        }
        // Starts hidden, so nothing shows before rows are set.
        visibility = View.GONE
    }

    fun setRows(rows: List<String>, showBottomDivider: Boolean) {
        removeAllViews()
        // An empty list clears the old rows and hides the view without adding a title.
        visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
        if (rows.isEmpty()) return
        addView(TextView(context).apply { text = title; setTextAppearance(android.R.style.TextAppearance_Small) })
        rows.forEach { row -> addView(TextView(context).apply { text = row; setPadding(0, 8, 0, 8) }) }
        if (showBottomDivider) addView(View(context).apply { setBackgroundResource(android.R.color.darker_gray) }, LayoutParams(LayoutParams.MATCH_PARENT, 1))
    }
}
