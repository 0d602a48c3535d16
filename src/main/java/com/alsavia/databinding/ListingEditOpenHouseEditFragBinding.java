/*
 * Gives typed access to the views of the open-house edit layout: a type spinner, date and time
 * lists, the card around the time list and a progress bar. inflate and bind both end in the
 * private constructor, which looks each view up once by id so callers never search the tree again.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.alsavia.R;

/** Binding of layout listing_edit_open_house_edit_frag. */
public class ListingEditOpenHouseEditFragBinding extends AppViewDataBinding {

    public final Spinner openHouseTypeExposedDropdownMenu;
    public final RecyclerView selectDateRecyclerView;
    public final RecyclerView selectTimeRecyclerView;
    public final CardView selectTimeCardView;
    public final ProgressBar progressBar;

    /**
     * Each lookup returns null when the layout has no view with that id, so a missing view shows
     * up later as a null field, not here.
     */
    private ListingEditOpenHouseEditFragBinding(View root) {
        super(root);
        openHouseTypeExposedDropdownMenu = root.findViewById(R.id.openHouseTypeExposedDropdownMenu);
        selectDateRecyclerView = root.findViewById(R.id.selectDateRecyclerView);
        selectTimeRecyclerView = root.findViewById(R.id.selectTimeRecyclerView);
        selectTimeCardView = root.findViewById(R.id.selectTimeCardView);
        progressBar = root.findViewById(R.id.progressBar);
    }

    public static ListingEditOpenHouseEditFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.listing_edit_open_house_edit_frag, parent, attachToParent));
    }

    public static ListingEditOpenHouseEditFragBinding bind(View view) {
        return new ListingEditOpenHouseEditFragBinding(view);
    }
}
