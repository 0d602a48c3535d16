/*
 * Gives typed access to the agent's more-menu layout: text views for name, office and board, a
 * profile image view and two linear layouts for the upper and lower item groups. Both static entry
 * points converge on the private constructor, which finds each of the six views by id.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alsavia.ui.common.component.ProfileImageView;

import com.alsavia.R;

/** Binding of layout more_menu_agent_frag. */
public class MoreMenuAgentFragBinding extends AppViewDataBinding {

    public final TextView nameTextView;
    public final TextView officeTextView;
    public final TextView boardTextView;
    public final ProfileImageView profileImageView;
    public final LinearLayout topItemsLayout;
    public final LinearLayout bottomItemsLayout;

    /**
     * The lookups are independent of one another, so their order has no effect; each returns null
     * for an id the inflated layout does not contain.
     */
    private MoreMenuAgentFragBinding(View root) {
        super(root);
        nameTextView = root.findViewById(R.id.nameTextView);
        officeTextView = root.findViewById(R.id.officeTextView);
        boardTextView = root.findViewById(R.id.boardTextView);
        profileImageView = root.findViewById(R.id.profileImageView);
        topItemsLayout = root.findViewById(R.id.topItemsLayout);
        bottomItemsLayout = root.findViewById(R.id.bottomItemsLayout);
    }

    public static MoreMenuAgentFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.more_menu_agent_frag, parent, attachToParent));
    }

    public static MoreMenuAgentFragBinding bind(View view) {
        return new MoreMenuAgentFragBinding(view);
    }
}
