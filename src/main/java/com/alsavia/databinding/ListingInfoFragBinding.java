/*
 * Exposes the listing information layout as typed fields: a linear layout for photos and text
 * views for price, address and details. The private constructor resolves all four by id; callers
 * reach it through inflate, which first builds the view tree, or through bind for a view that
 * already exists.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alsavia.R;

/** Binding of layout listing_info_frag. */
public class ListingInfoFragBinding extends AppViewDataBinding {

    public final LinearLayout photosLayout;
    public final TextView priceTextView;
    public final TextView addressTextView;
    public final TextView detailsTextView;

    private ListingInfoFragBinding(View root) {
        super(root);
        photosLayout = root.findViewById(R.id.photosLayout);
        priceTextView = root.findViewById(R.id.priceTextView);
        addressTextView = root.findViewById(R.id.addressTextView);
        detailsTextView = root.findViewById(R.id.detailsTextView);
    }

    public static ListingInfoFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.listing_info_frag, parent, attachToParent));
    }

    public static ListingInfoFragBinding bind(View view) {
        return new ListingInfoFragBinding(view);
    }
}
