package com.alsavia.ui.contact.cart.cartlist

import androidx.recyclerview.selection.SelectionTracker

/** A matrix cart belongs to the board's system: it cannot be selected, hence not deleted. */
class CartSelectionPredicate(private val adapter: CartListAdapter) : SelectionTracker.SelectionPredicate<Long>() {
    override fun canSetStateForKey(key: Long, nextState: Boolean) =
        !nextState || adapter.carts.none { it.id == key && it.isMatrix }

    override fun canSetStateAtPosition(position: Int, nextState: Boolean) =
        !nextState || adapter.carts.getOrNull(position)?.isMatrix == false

    override fun canSelectMultiple() = true
}
