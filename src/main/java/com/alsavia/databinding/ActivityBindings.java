package com.alsavia.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.alsavia.R;

/** The binding of an activity's layout, as the data-binding mapper gives it; null for a layout without one. */
public final class ActivityBindings {
    private ActivityBindings() {
    }

    public static ViewDataBinding bind(int layoutId, View root) {
        if (layoutId == R.layout.view_tour_main) {
            return ViewTourMainBinding.bind(root);
        }
        return null;
    }
}
