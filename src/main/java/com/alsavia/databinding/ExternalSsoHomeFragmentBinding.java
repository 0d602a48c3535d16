/*
 * Binds external_sso_home_fragment, which exposes no views. The binding only holds the root,
 * reached through getRoot.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavia.R;

/** Binding of layout external_sso_home_fragment. */
public class ExternalSsoHomeFragmentBinding extends AppViewDataBinding {


    private ExternalSsoHomeFragmentBinding(View root) {
        super(root);
    }

    /**
     * When attachToParent is true, parent must not be null, since inflateRoot adds the root to it.
     */
    public static ExternalSsoHomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.external_sso_home_fragment, parent, attachToParent));
    }

    public static ExternalSsoHomeFragmentBinding bind(View view) {
        return new ExternalSsoHomeFragmentBinding(view);
    }
}
