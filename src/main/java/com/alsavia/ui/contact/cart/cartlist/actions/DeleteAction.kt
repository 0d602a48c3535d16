/*
 * Deletes the selected carts: filters the given list by the tracker's selection, sends those to
 * the view model, then clears the selection; selectedCount reads the tracker live.
 */
package com.alsavia.ui.contact.cart.cartlist.actions

import androidx.recyclerview.selection.SelectionTracker
import com.alsavia.ui.contact.cart.cartlist.CartViewModel
import com.quanelor.data.Cart

class DeleteAction(
    private val carts: List<Cart>,
    private val selectionTracker: SelectionTracker<Long>,
    private val viewModel: CartViewModel,
) {
    val selectedCount: Int get() = selectionTracker.selection.size()

    fun execute() {
        viewModel.deleteCarts(carts.filter { selectionTracker.isSelected(it.id) })
        selectionTracker.clearSelection()
    }
}
