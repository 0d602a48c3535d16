/*
 * Binds one Cart to a list row, marks the row activated when selected, and reports its position
 * and stable id to the selection library.
 */
package com.alsavia.ui.contact.cart.cartlist

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.quanelor.data.Cart
import com.alsavia.databinding.ContactCartListItemBinding

class CartListViewHolder(private val binding: ContactCartListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        cart: Cart,
        isActivated: Boolean = false,
        callback: (Cart) -> Unit,
    ) {
        binding.cart = cart
        itemView.isActivated = isActivated

        binding.cartDetailContainer.setOnClickListener { binding.cart?.let { callback(it) } }
    }

    fun getItemDetails(): ItemDetailsLookup.ItemDetails<Long> =
        object : ItemDetailsLookup.ItemDetails<Long>() {
            override fun getPosition(): Int = adapterPosition

            // The key is the row's stable item id, matching the StableIdKeyProvider and Long
            // storage of the fragment's tracker.
            override fun getSelectionKey(): Long = itemId
        }
}
