/*
 * Inflates a row layout into itself and binds its label, value, badge and progress views once,
 * filling the label from the rowLabel XML attribute. The value line starts hidden and appears only
 * when a non-empty value is set. The progress bar and badge are toggled separately by their own
 * calls.
 */
package com.alsavia.ui.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alsavia.R

/** A profile row: a label (attribute rowLabel) over a value; an empty value shows no value line. */
class LabelValueRowLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val labelView: TextView
    private val valueView: TextView
    private val badgeView: TextView
    private val progressBar: View

    init {
        LayoutInflater.from(context).inflate(R.layout.profile_label_value_item, this, true)
        labelView = findViewById(R.id.rowLabel)
        valueView = findViewById(R.id.rowValue)
        badgeView = findViewById(R.id.rowBadge)
        progressBar = findViewById(R.id.rowProgressBar)
        // The typed array is recycled right after it is read, as TypedArray requires; a missing
        // attribute gives a null label.
        context.obtainStyledAttributes(attrs, R.styleable.LabelValueRowLayout).apply {
            labelView.text = getString(R.styleable.LabelValueRowLayout_rowLabel)
            recycle()
        }
        valueView.visibility = View.GONE
    }

    var label: String?
        get() = labelView.text?.toString()
        set(value) {
            labelView.text = value
        }

    var value: String?
        get() = valueView.text?.toString()
        set(value) {
            valueView.text = value
            // Setting null or "" hides the line again, so clearing the value collapses the row
            // back to its label.
            valueView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    /** A count above 0 shows in the badge; 0 hides it. */
    fun setBadgeCount(count: Int) {
        badgeView.text = count.toString()
        badgeView.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
