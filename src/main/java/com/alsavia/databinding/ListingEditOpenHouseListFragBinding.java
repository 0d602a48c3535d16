/*
 * Gives typed access to the open-house list layout: the list itself, its pull-to-refresh
 * container, an add button and a text view for the empty case. The static inflate builds the view
 * tree from the layout and then defers to bind, so both ways of creating the binding share one
 * constructor.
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

/** Binding of layout listing_edit_open_house_list_frag. */
public class ListingEditOpenHouseListFragBinding extends AppViewDataBinding {

    public final RecyclerView openHouseList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final AppFloatingActionButton addFloatingActionButton;
    public final TextView emptyMessageTextView;

    /**
     * The four fields are final and set only here, so a change to the layout's ids needs matching
     * edits in this constructor.
     */
    private ListingEditOpenHouseListFragBinding(View root) {
        super(root);
        openHouseList = root.findViewById(R.id.openHouseList);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        addFloatingActionButton = root.findViewById(R.id.addFloatingActionButton);
        emptyMessageTextView = root.findViewById(R.id.emptyMessageTextView);
    }

    public static ListingEditOpenHouseListFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.listing_edit_open_house_list_frag, parent, attachToParent));
    }

    public static ListingEditOpenHouseListFragBinding bind(View view) {
        return new ListingEditOpenHouseListFragBinding(view);
    }
}
