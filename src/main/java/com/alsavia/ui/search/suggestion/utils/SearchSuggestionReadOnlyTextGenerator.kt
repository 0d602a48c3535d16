package com.alsavia.ui.search.suggestion.utils

import android.content.Context
import android.graphics.Paint
import com.alsavia.ui.utils.TextFormatterUtil
import com.quanelor.data.search.suggestion.Emplacement

/**
 * The labels of the emplacements, joined by the separator, as many as fit the width at the text size; the count
 * of those left out.
 */
class SearchSuggestionReadOnlyTextGenerator(
    context: Context,
    emplacements: List<Emplacement>,
    separator: String,
    textSizePx: Int,
    widthPx: Int,
) {
    val visibleChipsAsText: CharSequence
    val notVisibleChipsCount: Int

    init {
        val paint = Paint().apply { textSize = textSizePx.toFloat() }
        val labels = emplacements.map { TextFormatterUtil().removeHtmlTagsFromText(it.getLabelWithSearchTag()) }
        var shown = labels.size
        while (shown > 1 && paint.measureText(labels.take(shown).joinToString(separator)) > widthPx) shown--
        visibleChipsAsText = labels.take(shown).joinToString(separator)
        notVisibleChipsCount = labels.size - shown
    }
}
