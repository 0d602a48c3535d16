/*
 * Lists the Language choices for contacts, each as code and label.
 */
package com.quanelor.datasource.local.language

import com.quanelor.data.Language

interface ContactLanguageLocalDataSource {
    fun getLanguages(): List<Language>
}
