package com.alsavia.ui.utils

import androidx.core.text.HtmlCompat

class TextFormatterUtil {
    /** The text without its HTML tags, entities decoded. */
    fun removeHtmlTagsFromText(text: String): String = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
}
