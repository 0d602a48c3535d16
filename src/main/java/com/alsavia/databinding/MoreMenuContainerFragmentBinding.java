/*
 * Wraps the more-menu container layout without exposing any child views, so only what the parent
 * class offers is reachable. It still provides inflate and bind, so callers create it the same way
 * as the other bindings.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavia.R;

/** Binding of layout more_menu_container_fragment. */
public class MoreMenuContainerFragmentBinding extends AppViewDataBinding {

    private MoreMenuContainerFragmentBinding(View root) {
        super(root);
    }

    public static MoreMenuContainerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.more_menu_container_fragment, parent, attachToParent));
    }

    public static MoreMenuContainerFragmentBinding bind(View view) {
        return new MoreMenuContainerFragmentBinding(view);
    }
}
