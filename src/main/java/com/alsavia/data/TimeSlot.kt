/*
 * A range of times of day; two slots are equal when both ends match.
 */
package com.alsavia.data

import org.joda.time.LocalTime

data class TimeSlot(val startTime: LocalTime, val endTime: LocalTime)
