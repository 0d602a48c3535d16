package com.quanelor.localdatasource.language

import android.content.Context
import com.quanelor.data.Language
import java.util.Locale

/**
 * The languages named by a string-array of language codes, each labelled in its own language.
 */
internal fun Context.languagesOf(arrayId: Int): List<Language> =
    resources.getStringArray(arrayId).map { key ->
        val locale = Locale(key)
        Language(key, locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) })
    }
