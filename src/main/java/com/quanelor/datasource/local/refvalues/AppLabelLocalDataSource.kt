/*
 * Stores reference-value labels; get returns an AppLabel for any key, never null.
 */
package com.quanelor.datasource.local.refvalues

import com.quanelor.data.LabelKey
import com.quanelor.data.refvalues.AppLabel

interface AppLabelLocalDataSource {
    fun get(key: LabelKey): AppLabel
    fun update(labels: List<AppLabel>)
}
