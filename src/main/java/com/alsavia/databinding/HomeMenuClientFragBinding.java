/*
 * Binds home_menu_client_frag. It has the same instaView views and included menu list as the agent
 * binding, but no hot-sheet button and no view model variable.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsavia.R;

/** Binding of layout home_menu_client_frag. */
public class HomeMenuClientFragBinding extends AppViewDataBinding {

    public final TextView instaViewButton;
    public final ProgressBar instaViewProgressBar;
    public final HomeMenuRecyclerviewBinding menuRecyclerViewContainer;

    private HomeMenuClientFragBinding(View root) {
        super(root);
        instaViewButton = root.findViewById(R.id.instaViewButton);
        instaViewProgressBar = root.findViewById(R.id.instaViewProgressBar);
        // The included layout's root is found by the include id and wrapped in its own binding,
        // which finds menuRecyclerView inside it.
        menuRecyclerViewContainer = HomeMenuRecyclerviewBinding.bind(root.findViewById(R.id.menuRecyclerViewContainer));
    }

    public static HomeMenuClientFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.home_menu_client_frag, parent, attachToParent));
    }

    public static HomeMenuClientFragBinding bind(View view) {
        return new HomeMenuClientFragBinding(view);
    }
}
