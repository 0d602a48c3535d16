/*
 * Binds one home_menu_item, finding its icon, label and badge once by id.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavia.R;
import com.alsavia.ui.common.component.AppRoundBadgeView;

/** Binding of layout home_menu_item. */
public class HomeMenuItemBinding extends AppViewDataBinding {

    public final ImageView iconImageView;
    public final TextView labelTextView;
    public final AppRoundBadgeView badgeView;

    private HomeMenuItemBinding(View root) {
        super(root);
        iconImageView = root.findViewById(R.id.iconImageView);
        labelTextView = root.findViewById(R.id.labelTextView);
        badgeView = root.findViewById(R.id.badgeView);
    }

    /**
     * Inflates with no parent and never attaches, so the caller adds the root. Until then the
     * XML's root layout params are not applied.
     */
    public static HomeMenuItemBinding inflate(LayoutInflater inflater) {
        return bind(inflateRoot(inflater, R.layout.home_menu_item, null, false));
    }

    public static HomeMenuItemBinding bind(View view) {
        return new HomeMenuItemBinding(view);
    }
}
