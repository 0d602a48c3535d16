/*
 * Lists the languages the application can be shown in, as code and label.
 */
package com.quanelor.datasource.local.language

import com.quanelor.data.Language

interface ApplicationLanguageLocalDataSource {
    fun getLanguages(): List<Language>
}
