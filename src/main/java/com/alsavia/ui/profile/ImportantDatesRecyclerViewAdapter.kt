/*
 * Shows each important date as a row with its label above its date.
 */
package com.alsavia.ui.profile

import com.quanelor.data.importantdate.ImportantDate

class ImportantDatesRecyclerViewAdapter(dates: List<ImportantDate>) : LabelValueRowAdapter(dates.map { it.label to it.date })
