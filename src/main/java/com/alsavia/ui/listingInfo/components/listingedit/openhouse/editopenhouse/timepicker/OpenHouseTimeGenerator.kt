package com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse.timepicker

import com.alsavia.data.TimeSlot
import org.joda.time.LocalTime

/** The half-hour slots of a day that an open house can take, from 8:00 to 21:00. */
object OpenHouseTimeGenerator {
    private val FIRST_START = LocalTime(8, 0)
    private val LAST_END = LocalTime(21, 0)
    private const val SLOT_MINUTES = 30

    fun generateTimeSlots(): List<TimeSlot> = generateSequence(FIRST_START) { it.plusMinutes(SLOT_MINUTES) }
        .takeWhile { it.isBefore(LAST_END) }
        .map { TimeSlot(it, it.plusMinutes(SLOT_MINUTES)) }
        .toList()

    /** The slots lying within [startTime]..[endTime]. */
    fun getSelectedTimeSlots(timeSlots: List<TimeSlot>, startTime: LocalTime, endTime: LocalTime) =
        timeSlots.filter { !it.startTime.isBefore(startTime) && !it.endTime.isAfter(endTime) }
}
