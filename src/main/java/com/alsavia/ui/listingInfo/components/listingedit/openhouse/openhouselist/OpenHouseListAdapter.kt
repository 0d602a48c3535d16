/*
 * Lists open houses as rows of date, hours and type, and feeds the RecyclerView selection library.
 * Each row's Long key equals its position: the stable id, the ViewHolder's selection key, and the
 * keys that SelectAllAction and DeleteAction use are all that position. OpenHouseItemDetailsLookup
 * maps a touch to the row under it. The selection tracker is set from outside after construction
 * and is read on every bind to mark selected rows activated.
 */
package com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.R
import com.alsavia.databinding.ListingEditOpenHouseListItemBinding
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.common.OpenHouseTypeNamer
import com.quanelor.data.listing.openhouse.OpenHouse
import java.text.DateFormat

/**
 * The open houses, one row each (day, hours, type); an item's key is its position.
 */
class OpenHouseListAdapter(private val openHouseClickListener: (OpenHouse) -> Unit) :
    RecyclerView.Adapter<OpenHouseListAdapter.ViewHolder>() {

    /**
     * Keys are positions, so a selection kept while this list is replaced marks whichever open
     * houses now sit at those positions.
     */
    var openHouses: List<OpenHouse> = emptyList()
    /**
     * Must be set before the first bind, or the bind throws.
     */
    lateinit var selectionTracker: SelectionTracker<Long>

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int) = position.toLong()

    override fun getItemCount() = openHouses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ListingEditOpenHouseListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val openHouse = openHouses[position]
        val time = DateFormat.getTimeInstance(DateFormat.SHORT)
        with(holder.binding) {
            dateTextView.text = DateFormat.getDateInstance(DateFormat.FULL).format(openHouse.startTime)
            timeTextView.text = root.context.getString(
                R.string.listing_edit_openhouse_hours, time.format(openHouse.startTime), time.format(openHouse.endTime)
            )
            typeTextView.text = OpenHouseTypeNamer.getOpenHouseTypeLabel(root.resources, openHouse.type)
            root.isActivated = selectionTracker.isSelected(position.toLong())
            root.setOnClickListener { openHouseClickListener(openHouse) }
        }
    }

    class ViewHolder(val binding: ListingEditOpenHouseListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getItemDetails() = object : ItemDetailsLookup.ItemDetails<Long>() {
            override fun getPosition() = bindingAdapterPosition
            override fun getSelectionKey() = itemId
        }
    }
}

class OpenHouseItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {
    /**
     * Null when the touch falls where no row is.
     */
    override fun getItemDetails(e: MotionEvent): ItemDetails<Long>? = recyclerView.findChildViewUnder(e.x, e.y)?.let {
        (recyclerView.getChildViewHolder(it) as OpenHouseListAdapter.ViewHolder).getItemDetails()
    }
}
