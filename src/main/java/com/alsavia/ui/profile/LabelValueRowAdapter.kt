/*
 * Shows a fixed list of label and value string pairs, one row per pair, all from a single item
 * layout.
 */
package com.alsavia.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.R

/** Rows of a label over its value. */
open class LabelValueRowAdapter(private val rows: List<Pair<String, String>>) : RecyclerView.Adapter<LabelValueRowAdapter.Row>() {

    /**
     * Both text views are looked up once per created row, so binding only sets their text.
     */
    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.rowLabel)
        val value: TextView = view.findViewById(R.id.rowValue)
    }

    /**
     * The count follows the list passed in; nothing here adds or removes rows.
     */
    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.profile_label_value_item, parent, false))

    /**
     * The pair's first string fills the label and its second fills the value.
     */
    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.label.text = rows[position].first
        holder.value.text = rows[position].second
    }
}
