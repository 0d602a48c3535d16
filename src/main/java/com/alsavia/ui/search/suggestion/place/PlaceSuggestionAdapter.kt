/*
 * Lists found places, with a name and an address in each row, and hands the tapped place to the
 * callback given at construction. update swaps the whole list and redraws every row.
 */
package com.alsavia.ui.search.suggestion.place

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.R
import com.quanelor.data.search.suggestion.PlaceSummary

class PlaceSuggestionAdapter(private val onPlaceClicked: (PlaceSummary) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var places = emptyList<PlaceSummary>()

    fun update(places: List<PlaceSummary>) {
        this.places = places
        notifyDataSetChanged()
    }

    override fun getItemCount() = places.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.search_place_suggestion_item, parent, false)
    ) {}

    /**
     * Views are looked up on each bind, and the click listener is set again, so a recycled row
     * reports its new place and not an old one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val place = places[position]
        holder.itemView.findViewById<TextView>(R.id.placeNameTextView).text = place.name
        holder.itemView.findViewById<TextView>(R.id.placeAddressTextView).text = place.address
        holder.itemView.setOnClickListener { onPlaceClicked(place) }
    }
}
