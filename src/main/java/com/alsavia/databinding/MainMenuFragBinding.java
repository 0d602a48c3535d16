/*
 * Wraps the main menu layout, exposing its bottom navigation bar and a frame layout for content.
 * Both views are found by id once in the private constructor, which is reached either through
 * inflate from the layout resource or through bind on an existing view.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavia.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding of layout main_menu_frag. */
public class MainMenuFragBinding extends AppViewDataBinding {

    public final BottomNavigationView bottomNavigationView;
    public final FrameLayout contentFrameLayout;

    private MainMenuFragBinding(View root) {
        super(root);
        bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
        contentFrameLayout = root.findViewById(R.id.contentFrameLayout);
    }

    public static MainMenuFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.main_menu_frag, parent, attachToParent));
    }

    public static MainMenuFragBinding bind(View view) {
        return new MainMenuFragBinding(view);
    }
}
