package com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.R
import com.alsavia.ui.common.extensionfunctions.getDpToPx

/** An item of the date and time strips: a label, highlighted while selected. */
class PickerViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TextView(parent.context).apply {
    gravity = Gravity.CENTER
    minWidth = 72.getDpToPx()
    12.getDpToPx().let { setPadding(it, it, it, it) }
    setBackgroundResource(R.drawable.open_house_picker_item_background)
}) {
    val label = itemView as TextView
}
