/*
 * Lists the languages offered for contacts from their own string-array resource.
 */
package com.quanelor.localdatasource.language

import android.content.Context
import com.alsavia.R
import com.quanelor.datasource.local.language.ContactLanguageLocalDataSource

class ContactLanguageLocalDataSourceImpl(
    private val context: Context
) : ContactLanguageLocalDataSource {
    override fun getLanguages() = context.languagesOf(R.array.contact_languages)
}
