/*
 * Wraps the preferences layout, exposing a linear layout for preference items and an edit text for
 * a default down payment. inflate builds the view from the layout resource and passes it to bind,
 * which runs the private constructor where both views are looked up once by id.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alsavia.R;

/** Binding of layout settings_preferences_frag. */
public class SettingsPreferencesFragBinding extends AppViewDataBinding {

    public final LinearLayout preferencesItemsLayout;
    public final EditText defaultDownPaymentEditText;

    private SettingsPreferencesFragBinding(View root) {
        super(root);
        preferencesItemsLayout = root.findViewById(R.id.preferencesItemsLayout);
        defaultDownPaymentEditText = root.findViewById(R.id.defaultDownPaymentEditText);
    }

    public static SettingsPreferencesFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.settings_preferences_frag, parent, attachToParent));
    }

    public static SettingsPreferencesFragBinding bind(View view) {
        return new SettingsPreferencesFragBinding(view);
    }
}
