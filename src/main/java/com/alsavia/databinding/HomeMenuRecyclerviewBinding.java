/*
 * Wraps the root of an included home_menu_recyclerview and finds its RecyclerView once. It offers
 * only bind, since the including layout inflates it.
 */
package com.alsavia.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavia.R;

/** Binding of layout home_menu_recyclerview (included by the home menus). */
public class HomeMenuRecyclerviewBinding extends AppViewDataBinding {

    public final RecyclerView menuRecyclerView;

    private HomeMenuRecyclerviewBinding(View root) {
        super(root);
        menuRecyclerView = root.findViewById(R.id.menuRecyclerView);
    }

    public static HomeMenuRecyclerviewBinding bind(View view) {
        return new HomeMenuRecyclerviewBinding(view);
    }
}
