/*
 * Shows search suggestions as rows and checks each one against the current selections when it is
 * bound. The owner replaces both lists through update and updateSelections, and each call redraws
 * every row. Selections only decide a row's button text and whether a press adds or removes. All
 * three actions go to the listener, which is expected to change the selections and pass them back.
 */
package com.alsavia.ui.search.suggestion.emplacement

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.R
import com.alsavia.ui.utils.TextFormatterUtil
import com.quanelor.data.search.suggestion.Emplacement

/** An emplacement suggested: a tap returns it at once; its button adds it to the selections, or removes it. */
class EmplacementSuggestionAdapter(private val listener: OnEmplacementSuggestionResultClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced whole and never edited in place; its size is the row count.
     */
    private var suggestions = emptyList<Emplacement>()
    private var selections = emptyList<Emplacement>()

    fun update(suggestions: List<Emplacement>) {
        this.suggestions = suggestions
        notifyDataSetChanged()
    }

    fun updateSelections(selections: List<Emplacement>) {
        this.selections = selections
        notifyDataSetChanged()
    }

    override fun getItemCount() = suggestions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.search_emplacement_suggestion_item, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val emplacement = suggestions[position]
        // Membership uses equals. The button's label and action are fixed here, so a row keeps
        // showing the old state until updateSelections rebinds it.
        val selected = emplacement in selections
        holder.itemView.findViewById<TextView>(R.id.emplacementLabelTextView).text =
            TextFormatterUtil().removeHtmlTagsFromText(emplacement.getLabelWithSearchTag())
        holder.itemView.findViewById<Button>(R.id.emplacementAddRemoveButton).apply {
            setText(if (selected) R.string.common_remove else R.string.common_add)
            setOnClickListener { if (selected) listener.onRemoveItem(emplacement) else listener.onAddItem(emplacement) }
        }
        holder.itemView.setOnClickListener { listener.onReturnSelection(emplacement) }
    }
}
