/*
 * Gives typed access to the saved searches layout: a ListView of searches, a pull-to-refresh
 * container and a text view for an empty list. inflate builds the view from the layout resource
 * and hands it to bind; bind alone wraps a view that is already inflated, and both run the private
 * constructor that finds the three views by id.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsavia.R;

/** Binding of layout save_search_list. */
public class SaveSearchListBinding extends AppViewDataBinding {

    public final ListView savedSearchesList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView emptyListTextView;

    private SaveSearchListBinding(View root) {
        super(root);
        savedSearchesList = root.findViewById(R.id.savedSearchesList);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        emptyListTextView = root.findViewById(R.id.emptyListTextView);
    }

    public static SaveSearchListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.save_search_list, parent, attachToParent));
    }

    public static SaveSearchListBinding bind(View view) {
        return new SaveSearchListBinding(view);
    }
}
