/*
 * Binds contact_cart_list_item and shows a Cart in it. setCart writes the cart's description and a
 * pluralized listing count into two private text views. Only cartDetailContainer is exposed, so
 * callers change the texts through setCart.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavia.R;
import com.quanelor.data.Cart;

/** Binding of layout contact_cart_list_item; variable cart (its description and listing count). */
public class ContactCartListItemBinding extends AppViewDataBinding {

    public final View cartDetailContainer;
    private final TextView description;
    private final TextView listingCount;
    private Cart cart;

    private ContactCartListItemBinding(View root) {
        super(root);
        cartDetailContainer = root.findViewById(R.id.cartDetailContainer);
        description = root.findViewById(R.id.cartDescriptionTextView);
        listingCount = root.findViewById(R.id.cartListingCountTextView);
    }

    public Cart getCart() {
        return cart;
    }

    /**
     * A null cart clears both texts and skips every call on the cart.
     */
    public void setCart(Cart cart) {
        this.cart = cart;
        description.setText(cart == null ? null : cart.getDescription());
        // getQuantityString picks the plural form from the count and also formats the count into
        // it, so 1 and 3 listings can get different wording.
        listingCount.setText(cart == null ? null : getRoot().getResources()
                .getQuantityString(R.plurals.cart_list_listing_count, cart.getListingCount(), cart.getListingCount()));
    }

    /**
     * When attachToParent is true, parent must not be null, since inflateRoot adds the root to it.
     */
    public static ContactCartListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.contact_cart_list_item, parent, attachToParent));
    }

    public static ContactCartListItemBinding bind(View view) {
        return new ContactCartListItemBinding(view);
    }
}
