/*
 * Sets up a RecyclerView with a vertical LinearLayoutManager and no nested scrolling, and lets
 * callers replace its decoration as a whole.
 */
package com.alsavia.ui.common.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A vertical list with one divider decoration at a time. */
class AdditionalInfoListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
    }

    fun setItemDecoration(decoration: ItemDecoration) {
        // Strips every earlier decoration, so repeated calls never stack dividers.
        while (itemDecorationCount > 0) removeItemDecorationAt(0)
        addItemDecoration(decoration)
    }
}
