/*
 * Shows a day's half-hour slots as tappable labels and keeps the chosen run as the index range
 * first..last, with -1 in both meaning nothing is chosen. Every change goes through select, which
 * turns an empty or reversed range into none and rebinds all rows. Taps also call
 * onSelectionChanged, so the screen can read selectedTimeSlot.
 */
package com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse.timepicker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.data.TimeSlot
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse.PickerViewHolder
import org.joda.time.format.DateTimeFormat

/**
 * The time slots of the selected day, of which a run of consecutive ones is selected: a tap next to the run extends
 * it, a tap on an end of it shrinks it, any other tap starts a new run of that slot.
 */
class TimePickerAdapter(val timeSlots: ArrayList<TimeSlot>, private val onSelectionChanged: () -> Unit) :
    RecyclerView.Adapter<PickerViewHolder>() {

    private var first = -1
    private var last = -1

    /**
     * A copy of the range, so later changes to the list do not reach it; 2..4 gives three slots.
     */
    val selectedTimeSlot: List<TimeSlot> get() = if (first < 0) emptyList() else timeSlots.subList(first, last + 1).toList()

    val selectedItemScrollPosition get() = maxOf(first, 0)

    fun updateData(timeSlots: List<TimeSlot>) {
        this.timeSlots.clear()
        this.timeSlots.addAll(timeSlots)
        // Indices into the old list mean nothing in a new one, so the selection is dropped.
        select(-1, -1)
    }

    fun selectTimeSlots(timeSlots: List<TimeSlot>) {
        // Slots missing from the list, or an empty list, give index -1 and clear the selection.
        select(this.timeSlots.indexOf(timeSlots.firstOrNull()), this.timeSlots.indexOf(timeSlots.lastOrNull()))
    }

    private fun select(first: Int, last: Int) {
        val none = first < 0 || last < first
        this.first = if (none) -1 else first
        this.last = if (none) -1 else last
        notifyDataSetChanged()
    }

    private fun tap(position: Int) {
        when {
            first < 0 -> select(position, position)
            // With 2..4 chosen, tapping 1 gives 1..4, and tapping 5 gives 2..5.
            position == first - 1 -> select(position, last)
            position == last + 1 -> select(first, position)
            // Tapping the only slot of a run, say 3..3, gives select(4, 3), which clears the
            // selection.
            position == first -> select(first + 1, last)
            position == last -> select(first, last - 1)
            else -> select(position, position)
        }
        onSelectionChanged()
    }

    override fun getItemCount() = timeSlots.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PickerViewHolder(parent)

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
        holder.label.text = timeSlots[position].startTime.toString(DateTimeFormat.shortTime())
        holder.label.isSelected = position in first..last
        holder.label.setOnClickListener { tap(holder.bindingAdapterPosition) }
    }
}
