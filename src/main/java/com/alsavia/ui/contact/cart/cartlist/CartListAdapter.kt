/*
 * Binds the contact's carts to rows, passing each row whether its cart is selected and the tap
 * callback. The cart list and tracker are assigned from outside, and the tracker must be set
 * before the first bind.
 */
package com.alsavia.ui.contact.cart.cartlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.databinding.ContactCartListItemBinding
import com.quanelor.data.Cart

/** The contact's carts; a cart's id is its stable id and selection key. */
class CartListAdapter(private val callback: (Cart) -> Unit) : RecyclerView.Adapter<CartListViewHolder>() {

    var carts: List<Cart> = emptyList()
    lateinit var selectionTracker: SelectionTracker<Long>

    init {
        // Stable ids let the selection library key rows by cart id.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = carts[position].id

    override fun getItemCount(): Int = carts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CartListViewHolder(ContactCartListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CartListViewHolder, position: Int) {
        val cart = carts[position]
        holder.bind(cart, selectionTracker.isSelected(cart.id), callback)
    }
}
