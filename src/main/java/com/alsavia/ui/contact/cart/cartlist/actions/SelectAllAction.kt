/*
 * Marks every cart of the list it was given as selected in the tracker, keyed by cart id.
 */
package com.alsavia.ui.contact.cart.cartlist.actions

import androidx.recyclerview.selection.SelectionTracker
import com.quanelor.data.Cart

class SelectAllAction(private val carts: List<Cart>, private val selectionTracker: SelectionTracker<Long>) {
    fun execute() {
        selectionTracker.setItemsSelected(carts.map { it.id }, true)
    }
}
