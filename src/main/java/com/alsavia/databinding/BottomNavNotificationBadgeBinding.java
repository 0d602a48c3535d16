/*
 * Binds bottom_nav_notification_badge, keeping its one badge view found by id. inflate goes
 * through inflateRoot, and bind wraps a view that is already inflated.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavia.R;
import com.alsavia.ui.common.component.AppRoundBadgeView;

/** Binding of layout bottom_nav_notification_badge. */
public class BottomNavNotificationBadgeBinding extends AppViewDataBinding {

    public final AppRoundBadgeView notificationsBadge;

    private BottomNavNotificationBadgeBinding(View root) {
        super(root);
        notificationsBadge = root.findViewById(R.id.notificationsBadge);
    }

    /**
     * parent must not be null when attachToParent is true, since inflateRoot adds the root to it.
     */
    public static BottomNavNotificationBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.bottom_nav_notification_badge, parent, attachToParent));
    }

    /**
     * A view without the badge id leaves notificationsBadge null.
     */
    public static BottomNavNotificationBadgeBinding bind(View view) {
        return new BottomNavNotificationBadgeBinding(view);
    }
}
