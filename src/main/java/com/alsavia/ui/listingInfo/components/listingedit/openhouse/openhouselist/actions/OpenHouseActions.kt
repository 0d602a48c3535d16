/*
 * Turns the action mode's menu items into selection changes and deletes. Each open house's list
 * index serves as its selection key, as in the list adapter, and both actions keep the list they
 * were built with.
 */
package com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist.actions

import androidx.recyclerview.selection.SelectionTracker
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist.OpenHouseListViewModel
import com.quanelor.data.listing.openhouse.OpenHouse

class SelectAllAction(private val openHouses: List<OpenHouse>, private val selectionTracker: SelectionTracker<Long>) {
    fun execute() {
        selectionTracker.setItemsSelected(openHouses.indices.map { it.toLong() }, true)
    }
}

/** Deletes the selected open houses on the back end; the list then reloads. */
class DeleteAction(
    private val openHouses: List<OpenHouse>,
    private val selectionTracker: SelectionTracker<Long>,
    private val viewModel: OpenHouseListViewModel,
) {
    fun getSelectedOpenHouses() = openHouses.filterIndexed { index, _ -> selectionTracker.isSelected(index.toLong()) }

    fun execute() {
        // An empty selection sends no request.
        getSelectedOpenHouses().takeIf { it.isNotEmpty() }?.let { viewModel.deleteOpenHouses(it) }
    }
}
