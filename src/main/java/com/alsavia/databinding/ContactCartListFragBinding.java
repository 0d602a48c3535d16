/*
 * Binds contact_cart_list_frag. The constructor finds its cart RecyclerView, swipe-refresh
 * container, add button and empty-message text once by id. inflate passes the root from
 * inflateRoot to bind.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsavia.R;
import com.alsavia.ui.common.component.AppFloatingActionButton;

/** Binding of layout contact_cart_list_frag. */
public class ContactCartListFragBinding extends AppViewDataBinding {

    public final RecyclerView cartList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final AppFloatingActionButton addFloatingActionButton;
    public final TextView emptyMessageTextView;

    private ContactCartListFragBinding(View root) {
        super(root);
        cartList = root.findViewById(R.id.cartList);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        addFloatingActionButton = root.findViewById(R.id.addFloatingActionButton);
        emptyMessageTextView = root.findViewById(R.id.emptyMessageTextView);
    }

    /**
     * When attachToParent is true, parent must not be null, because inflateRoot adds the root to
     * it.
     */
    public static ContactCartListFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.contact_cart_list_frag, parent, attachToParent));
    }

    /**
     * A new binding per call; a view lacking these ids gives null fields.
     */
    public static ContactCartListFragBinding bind(View view) {
        return new ContactCartListFragBinding(view);
    }
}
