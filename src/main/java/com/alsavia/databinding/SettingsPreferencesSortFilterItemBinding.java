/*
 * Wraps one sort or filter preference row and gives its two text views as final fields. A list
 * that builds rows can inflate a new one through inflate or wrap a recycled row with bind. The
 * private constructor finds both views by id, and a missing id leaves its field null.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavia.R;

/** Binding of layout settings_preferences_sort_filter_item: a preference's label over its chosen value. */
public class SettingsPreferencesSortFilterItemBinding extends AppViewDataBinding {

    public final TextView preferenceLabelTextView;
    public final TextView preferenceValueTextView;

    private SettingsPreferencesSortFilterItemBinding(View root) {
        super(root);
        preferenceLabelTextView = root.findViewById(R.id.preferenceLabelTextView);
        preferenceValueTextView = root.findViewById(R.id.preferenceValueTextView);
    }

    public static SettingsPreferencesSortFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.settings_preferences_sort_filter_item, parent, attachToParent));
    }

    public static SettingsPreferencesSortFilterItemBinding bind(View view) {
        return new SettingsPreferencesSortFilterItemBinding(view);
    }
}
