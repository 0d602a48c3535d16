/*
 * Receives the three actions of an emplacement suggestion row: remove it, add it, or return it.
 */
package com.alsavia.ui.search.suggestion.emplacement

import com.quanelor.data.search.suggestion.Emplacement

interface OnEmplacementSuggestionResultClickListener {
    fun onRemoveItem(emplacement: Emplacement)
    fun onAddItem(emplacement: Emplacement)
    fun onReturnSelection(emplacement: Emplacement)
}
