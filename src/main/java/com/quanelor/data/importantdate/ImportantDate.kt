package com.quanelor.data.importantdate

import com.google.gson.annotations.SerializedName

/** A date that matters to a contact (a birthday, a move), as "yyyy-MM-dd". */
data class ImportantDate(@SerializedName("label") val label: String, @SerializedName("date") val date: String)
