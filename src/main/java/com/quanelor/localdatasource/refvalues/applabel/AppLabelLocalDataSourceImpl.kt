/*
 * Keeps the application's labels as one JSON object in the app's private preferences, mapping each
 * label key name to its text; update replaces the whole object, and get looks up one key in it.
 */
package com.quanelor.localdatasource.refvalues.applabel

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quanelor.data.LabelKey
import com.quanelor.data.refvalues.AppLabel
import com.quanelor.datasource.local.refvalues.AppLabelLocalDataSource

class AppLabelLocalDataSourceImpl(
    private val context: Context
) : AppLabelLocalDataSource {

    companion object {
        private const val APP_LABELS = "app_labels"
    }

    override fun get(key: LabelKey): AppLabel {
        val json = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).getString(APP_LABELS, null)
        val labels: Map<String, String> = json?.let {
            Gson().fromJson(it, object : TypeToken<Map<String, String>>() {}.type)
        } ?: emptyMap()
        // A key missing from the stored labels, or no labels stored at all, gives an AppLabel with
        // an empty label rather than null.
        return AppLabel(key, labels[key.name].orEmpty())
    }

    override fun update(labels: List<AppLabel>) {
        // Keys that are not in the list are dropped from storage, and associate keeps the last
        // label when two entries share a key.
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putString(APP_LABELS, Gson().toJson(labels.associate { it.key.name to it.label }))
            .apply()
    }
}
