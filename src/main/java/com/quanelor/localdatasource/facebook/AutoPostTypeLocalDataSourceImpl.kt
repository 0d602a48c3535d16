/*
 * Persists the list of auto post types as one Gson JSON array string in shared preferences.
 */
package com.quanelor.localdatasource.facebook

import android.content.Context
import com.google.gson.Gson
import com.quanelor.data.facebook.AutoPostType
import com.quanelor.datasource.local.facebook.AutoPostTypeLocalDataSource

class AutoPostTypeLocalDataSourceImpl(
    private val context: Context
) : AutoPostTypeLocalDataSource {

    companion object {
        private const val AUTO_POST_TYPES = "auto_post_types"
    }

    /**
     * Gson reads the string as an array, which is then copied to a list; nothing stored yields an
     * empty list.
     */
    override fun getAll(): List<AutoPostType> =
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).getString(AUTO_POST_TYPES, null)
            ?.let { Gson().fromJson(it, Array<AutoPostType>::class.java).toList() } ?: emptyList()

    /**
     * Replaces the whole stored list; an empty input stores an empty JSON array, which reads back
     * as an empty list.
     */
    override fun update(autoPostTypes: List<AutoPostType>) {
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putString(AUTO_POST_TYPES, Gson().toJson(autoPostTypes)).apply()
    }
}
