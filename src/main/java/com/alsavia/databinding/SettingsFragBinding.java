/*
 * Exposes the settings layout: a pull-to-refresh container, text views for the app version and the
 * user's device id, and a linear layout for setting items. Callers use inflate to build the layout
 * or bind to wrap an existing view, and both reach the private constructor, which fills the four
 * final fields by id lookup.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsavia.R;

/** Binding of layout settings_frag. */
public class SettingsFragBinding extends AppViewDataBinding {

    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView appVersionTextView;
    public final TextView userDeviceIdTextView;
    public final LinearLayout settingItemsLayout;

    private SettingsFragBinding(View root) {
        super(root);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        appVersionTextView = root.findViewById(R.id.appVersionTextView);
        userDeviceIdTextView = root.findViewById(R.id.userDeviceIdTextView);
        settingItemsLayout = root.findViewById(R.id.settingItemsLayout);
    }

    public static SettingsFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.settings_frag, parent, attachToParent));
    }

    public static SettingsFragBinding bind(View view) {
        return new SettingsFragBinding(view);
    }
}
