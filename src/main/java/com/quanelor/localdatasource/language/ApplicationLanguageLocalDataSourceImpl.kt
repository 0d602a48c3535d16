/*
 * Lists the application's languages from a string-array resource via languagesOf.
 */
package com.quanelor.localdatasource.language

import android.content.Context
import com.alsavia.R
import com.quanelor.datasource.local.language.ApplicationLanguageLocalDataSource

class ApplicationLanguageLocalDataSourceImpl(
    private val context: Context
) : ApplicationLanguageLocalDataSource {
    override fun getLanguages() = context.languagesOf(R.array.application_languages)
}
