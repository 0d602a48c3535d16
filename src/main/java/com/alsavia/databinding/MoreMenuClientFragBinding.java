/*
 * Exposes the client's more-menu layout: an app version text view, a pull-to-refresh container and
 * two linear layouts for the top and bottom item groups. inflate turns the layout resource into a
 * view and passes it to bind, which wraps it through the private constructor.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsavia.R;

/** Binding of layout more_menu_client_frag. */
public class MoreMenuClientFragBinding extends AppViewDataBinding {

    public final TextView appVersionTextView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final LinearLayout topItemsLayout;
    public final LinearLayout bottomItemsLayout;

    /**
     * Looks up the same topItemsLayout and bottomItemsLayout ids as the agent menu binding.
     */
    private MoreMenuClientFragBinding(View root) {
        super(root);
        appVersionTextView = root.findViewById(R.id.appVersionTextView);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        topItemsLayout = root.findViewById(R.id.topItemsLayout);
        bottomItemsLayout = root.findViewById(R.id.bottomItemsLayout);
    }

    public static MoreMenuClientFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.more_menu_client_frag, parent, attachToParent));
    }

    public static MoreMenuClientFragBinding bind(View view) {
        return new MoreMenuClientFragBinding(view);
    }
}
