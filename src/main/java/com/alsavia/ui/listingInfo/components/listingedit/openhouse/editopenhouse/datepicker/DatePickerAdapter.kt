package com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse.datepicker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse.PickerViewHolder
import org.joda.time.LocalDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The days an open house can be on; one is selected at a time. */
class DatePickerAdapter(private var dates: List<Date>, private val onDateSelected: (Date) -> Unit) :
    RecyclerView.Adapter<PickerViewHolder>() {

    var selectedDate: Date? = null
        private set

    fun updateData(dates: List<Date>) {
        this.dates = dates
    }

    /** Selects the listed day of [date], or none when it is not listed. */
    fun selectDate(date: Date) {
        selectedDate = dates.firstOrNull { LocalDate(it) == LocalDate(date) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = dates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PickerViewHolder(parent)

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
        val date = dates[position]
        holder.label.text = SimpleDateFormat("EEE\nd MMM", Locale.getDefault()).format(date)
        holder.label.isSelected = date == selectedDate
        holder.label.setOnClickListener {
            selectDate(date)
            onDateSelected(date)
        }
    }
}
