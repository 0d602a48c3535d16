package com.quanelor.data.refvalues

import com.quanelor.data.LabelKey

/**
 * A label of the reference values; blank when none is stored for the key.
 */
data class AppLabel(val key: LabelKey, val label: String = "")
