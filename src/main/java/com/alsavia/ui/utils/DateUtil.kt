/*
 * Turns the time between two dates into a localized relative phrase taken from plural resources.
 */
package com.alsavia.ui.utils

import android.content.res.Resources
import com.alsavia.R
import java.util.Date
import java.util.concurrent.TimeUnit

object DateUtil {
    /** How long before [to] [from] was, in its largest whole unit ("3 days ago"); under a minute is "just now". */
    @JvmStatic
    fun getDateTimeDiffInString(resources: Resources, from: Date, to: Date): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(to.time - from.time)
        val (count, unit) = when {
            // A month counts as 30 days and a year as 365. So 90 days (129600 minutes) passes the
            // month test and gives 129600 / 43200 = 3 months ago. A negative span falls through to
            // just now.
            minutes >= 365L * 24 * 60 -> minutes / (365L * 24 * 60) to R.plurals.common_years_ago
            minutes >= 30L * 24 * 60 -> minutes / (30L * 24 * 60) to R.plurals.common_months_ago
            minutes >= 24L * 60 -> minutes / (24L * 60) to R.plurals.common_days_ago
            minutes >= 60 -> minutes / 60 to R.plurals.common_hours_ago
            minutes >= 1 -> minutes to R.plurals.common_minutes_ago
            else -> return resources.getString(R.string.common_just_now)
        }
        // The count picks the plural form and also fills its placeholder.
        return resources.getQuantityString(unit, count.toInt(), count.toInt())
    }
}
