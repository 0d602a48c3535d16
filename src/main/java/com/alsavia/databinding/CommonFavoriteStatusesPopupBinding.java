/*
 * Binds common_favorite_statuses_popup: three LinearLayouts and three TextViews, named for
 * favorites, possibilities and discarded. The constructor finds each of them once by id. inflate
 * and bind follow the shared AppViewDataBinding pattern.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alsavia.R;

/** Binding of layout common_favorite_statuses_popup. */
public class CommonFavoriteStatusesPopupBinding extends AppViewDataBinding {

    public final LinearLayout favoritesLayout;
    public final LinearLayout possibilitiesLayout;
    public final LinearLayout discardedLayout;
    public final TextView favoritesTextView;
    public final TextView possibilitiesTextView;
    public final TextView discardedTextView;

    private CommonFavoriteStatusesPopupBinding(View root) {
        super(root);
        favoritesLayout = root.findViewById(R.id.favoritesLayout);
        possibilitiesLayout = root.findViewById(R.id.possibilitiesLayout);
        discardedLayout = root.findViewById(R.id.discardedLayout);
        favoritesTextView = root.findViewById(R.id.favoritesTextView);
        possibilitiesTextView = root.findViewById(R.id.possibilitiesTextView);
        discardedTextView = root.findViewById(R.id.discardedTextView);
    }

    /**
     * When attachToParent is true, parent must not be null, since inflateRoot calls addView on it.
     */
    public static CommonFavoriteStatusesPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.common_favorite_statuses_popup, parent, attachToParent));
    }

    /**
     * Wraps an already inflated view; any id absent under it leaves its field null rather than
     * throwing.
     */
    public static CommonFavoriteStatusesPopupBinding bind(View view) {
        return new CommonFavoriteStatusesPopupBinding(view);
    }
}
