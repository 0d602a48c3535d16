/*
 * Binds agent_info_listings_item and pushes an AgentListingCountViewModel's label and count into
 * its two text views. Observers tied to the binding's lifecycle owner do this.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.alsavia.R;
import com.alsavia.ui.agent.listing.AgentListingCountViewModel;

/** Binding of layout agent_info_listings_item: the label and count of its view model, observed with the lifecycle owner. */
public class AgentInfoListingsItemBinding extends AppViewDataBinding {

    public final TextView agentListingLabel;
    public final TextView agentListingCount;
    private AgentListingCountViewModel mViewModel;

    private AgentInfoListingsItemBinding(View root) {
        super(root);
        agentListingLabel = root.findViewById(R.id.agentListingLabel);
        agentListingCount = root.findViewById(R.id.agentListingCount);
    }

    /**
     * The view is inflated with no parent, so the XML's layout params for the root are not applied
     * until some caller adds it to a parent.
     */
    public static AgentInfoListingsItemBinding inflate(LayoutInflater inflater) {
        return new AgentInfoListingsItemBinding(inflater.inflate(R.layout.agent_info_listings_item, null, false));
    }

    public AgentListingCountViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The model is always stored. Without a lifecycle owner nothing is observed, so the owner must
     * be set before this call for the texts to update. Each call adds new observers and leaves any
     * earlier ones in place.
     */
    public void setViewModel(AgentListingCountViewModel viewModel) {
        mViewModel = viewModel;
        LifecycleOwner owner = getLifecycleOwner();
        if (viewModel == null || owner == null) return;
        viewModel.getLabel().observe(owner, agentListingLabel::setText);
        // A null count shows as empty text; a count of 5 shows "5".
        viewModel.getCount().observe(owner, count -> agentListingCount.setText(count == null ? "" : String.valueOf(count)));
    }
}
