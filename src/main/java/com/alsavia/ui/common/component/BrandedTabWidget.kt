/*
 * Builds a tab bar by inflating one view per addTab call from the chosen layout, each given an
 * equal weight across the row. Tabs are addressed by child index: the click listener reports it,
 * and updateTab and updateTabBadge use it to find the icon, label and badge views by id. setLayout
 * only affects tabs added after it, because tabs already inflated keep their layout.
 */
package com.alsavia.ui.common.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.alsavia.R

/**
 * A row of tabs, each an icon, a label and an unread badge, laid out from the tab layout given ([setLayout]); a tap
 * on a tab tells the listener its index.
 */
class BrandedTabWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    @LayoutRes
    private var tabLayout = R.layout.common_single_tab_indicator
    private var listener: ((Int) -> Unit)? = null

    fun setLayout(@LayoutRes layout: Int) {
        tabLayout = layout
    }

    fun addTab(@DrawableRes icon: Int, label: String) {
        // The index is the child count before adding, so tabs are numbered 0, 1, 2 in the order
        // added. The listener is read at click time, so it may be set after the tabs.
        val index = childCount
        val tab = LayoutInflater.from(context).inflate(tabLayout, this, false)
        tab.setOnClickListener { listener?.invoke(index) }
        addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        updateTab(index, icon, label, false)
        updateTabBadge(index, 0)
    }

    fun setOnTabChangedListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun updateTab(index: Int, @DrawableRes icon: Int, label: String, highlighted: Boolean) {
        // An index with no tab is ignored.
        val tab = getChildAt(index) ?: return
        tab.findViewById<ImageView>(R.id.tabIcon).setImageResource(icon)
        tab.findViewById<TextView>(R.id.tabLabel).apply {
            text = label
            setTypeface(null, if (highlighted) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    fun updateTabBadge(index: Int, count: Int) {
        getChildAt(index)?.findViewById<TextView>(R.id.tabBadge)?.apply {
            text = count.toString()
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }
}
