/*
 * Wraps the sync configuration settings layout, whose only exposed view is a RecyclerView. Both
 * inflate and bind reach the private constructor, which finds that list by id once, and an absent
 * id leaves the field null.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavia.R;

/** Binding of layout settings_sync_config_frag. */
public class SettingsSyncConfigFragBinding extends AppViewDataBinding {

    public final RecyclerView syncConfigRecyclerView;

    private SettingsSyncConfigFragBinding(View root) {
        super(root);
        syncConfigRecyclerView = root.findViewById(R.id.syncConfigRecyclerView);
    }

    public static SettingsSyncConfigFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.settings_sync_config_frag, parent, attachToParent));
    }

    public static SettingsSyncConfigFragBinding bind(View view) {
        return new SettingsSyncConfigFragBinding(view);
    }
}
