/*
 * Binds the agent_info_frag layout. The constructor looks up each view once by id and keeps it in
 * a public final field. inflate builds the root through AppViewDataBinding.inflateRoot and passes
 * it to bind, and bind only wraps a view that is already inflated.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.alsavia.R;
import com.alsavia.ui.common.component.LabelValueRowLayout;
import com.alsavia.ui.common.component.ProfileRowListLayout;

/** Binding of layout agent_info_frag. */
public class AgentInfoFragBinding extends AppViewDataBinding {

    public final NestedScrollView detailsNestedScrollView;
    public final LinearLayout agentListingsLayout;
    public final LabelValueRowLayout agentBuyerSideListingLayout;
    public final LabelValueRowLayout suggestedLinkedListingsLayout;
    public final LabelValueRowLayout immocontactLayout;
    public final ProfileRowListLayout phonesLayout;
    public final ProfileRowListLayout emailsLayout;
    public final LabelValueRowLayout corporationNameLayout;
    public final LabelValueRowLayout websiteLayout;

    /**
     * findViewById returns null for an id that is not under root, so a missing view leaves its
     * field null instead of failing here.
     */
    private AgentInfoFragBinding(View root) {
        super(root);
        detailsNestedScrollView = root.findViewById(R.id.detailsNestedScrollView);
        agentListingsLayout = root.findViewById(R.id.agentListingsLayout);
        agentBuyerSideListingLayout = root.findViewById(R.id.agentBuyerSideListingLayout);
        suggestedLinkedListingsLayout = root.findViewById(R.id.suggestedLinkedListingsLayout);
        immocontactLayout = root.findViewById(R.id.immocontactLayout);
        phonesLayout = root.findViewById(R.id.phonesLayout);
        emailsLayout = root.findViewById(R.id.emailsLayout);
        corporationNameLayout = root.findViewById(R.id.corporationNameLayout);
        websiteLayout = root.findViewById(R.id.websiteLayout);
    }

    /**
     * When attachToParent is true, parent must not be null, because inflateRoot adds the root to
     * it.
     */
    public static AgentInfoFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.agent_info_frag, parent, attachToParent));
    }

    /**
     * Each call creates a new binding with its own lookups, even for the same view.
     */
    public static AgentInfoFragBinding bind(View view) {
        return new AgentInfoFragBinding(view);
    }
}
