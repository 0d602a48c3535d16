/*
 * Persists the chosen language key as a string in shared preferences.
 */
package com.quanelor.localdatasource.language

import android.content.Context
import com.quanelor.datasource.local.language.CurrentLanguageLocalDataSource

class CurrentLanguageLocalDataSourceImpl(
    private val context: Context
) : CurrentLanguageLocalDataSource {

    companion object {
        private const val CURRENT_LANGUAGE = "current_language"
    }

    /**
     * Null until a language has been set.
     */
    override fun get(): String? =
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).getString(CURRENT_LANGUAGE, null)

    override fun set(languageKey: String) {
        context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putString(CURRENT_LANGUAGE, languageKey).apply()
    }
}
