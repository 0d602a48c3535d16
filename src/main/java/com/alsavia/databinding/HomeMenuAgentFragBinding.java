/*
 * Binds home_menu_agent_frag. The constructor finds its buttons and progress bar by id. The
 * included menu list gets its own HomeMenuRecyclerviewBinding, built on the include's root view.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsavia.R;
import com.alsavia.ui.mainmenu.tabcontent.homemenu.HomeMenuViewModel;

/** Binding of layout home_menu_agent_frag; variable viewModel. */
public class HomeMenuAgentFragBinding extends AppViewDataBinding {

    public final TextView instaViewButton;
    public final View hotSheetButton;
    public final ProgressBar instaViewProgressBar;
    public final HomeMenuRecyclerviewBinding menuRecyclerViewContainer;
    private HomeMenuViewModel viewModel;

    private HomeMenuAgentFragBinding(View root) {
        super(root);
        instaViewButton = root.findViewById(R.id.instaViewButton);
        hotSheetButton = root.findViewById(R.id.hotSheetButton);
        instaViewProgressBar = root.findViewById(R.id.instaViewProgressBar);
        // The include's id finds the root of the included layout, and the nested binding then
        // looks up menuRecyclerView inside it.
        menuRecyclerViewContainer = HomeMenuRecyclerviewBinding.bind(root.findViewById(R.id.menuRecyclerViewContainer));
    }

    public static HomeMenuAgentFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.home_menu_agent_frag, parent, attachToParent));
    }

    public static HomeMenuAgentFragBinding bind(View view) {
        return new HomeMenuAgentFragBinding(view);
    }

    public HomeMenuViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Only stores the model; nothing is bound from it, so setting it changes no view.
     */
    public void setViewModel(HomeMenuViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
