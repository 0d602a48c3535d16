/*
 * Maps a touch to the selection details of the cart row under it; a touch off any row, or on
 * another holder type, yields null.
 */
package com.alsavia.ui.contact.cart.cartlist

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class CartItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<Long>() {
    override fun getItemDetails(e: MotionEvent): ItemDetails<Long>? =
        recyclerView.findChildViewUnder(e.x, e.y)
            ?.let { (recyclerView.getChildViewHolder(it) as? CartListViewHolder)?.getItemDetails() }
}
