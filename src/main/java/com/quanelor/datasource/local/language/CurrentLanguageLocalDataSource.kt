/*
 * Stores the chosen language code; get is nullable, set takes a code.
 */
package com.quanelor.datasource.local.language

interface CurrentLanguageLocalDataSource {
    fun get(): String?
    fun set(languageKey: String)
}
