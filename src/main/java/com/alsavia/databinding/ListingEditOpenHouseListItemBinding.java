/*
 * Holds the three text views of one open-house row, for date, time and type, found once by id when
 * the row is bound. A list adapter can inflate a new row through inflate or wrap an existing row
 * view with bind, and both yield the same kind of wrapper.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alsavia.R;

/** Binding of layout listing_edit_open_house_list_item. */
public class ListingEditOpenHouseListItemBinding extends AppViewDataBinding {

    public final TextView dateTextView;
    public final TextView timeTextView;
    public final TextView typeTextView;

    private ListingEditOpenHouseListItemBinding(View root) {
        super(root);
        dateTextView = root.findViewById(R.id.dateTextView);
        timeTextView = root.findViewById(R.id.timeTextView);
        typeTextView = root.findViewById(R.id.typeTextView);
    }

    public static ListingEditOpenHouseListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.listing_edit_open_house_list_item, parent, attachToParent));
    }

    /**
     * Each call builds a fresh wrapper and repeats the lookups.
     */
    public static ListingEditOpenHouseListItemBinding bind(View view) {
        return new ListingEditOpenHouseListItemBinding(view);
    }
}
