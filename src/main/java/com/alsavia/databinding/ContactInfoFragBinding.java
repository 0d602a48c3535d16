/*
 * Binds contact_info_frag. Its tab widget, scroll view, label-value rows, profile row lists,
 * additional-info list, important-dates RecyclerView and edit button become public final fields.
 * The constructor looks each one up once by id. inflate builds the root through
 * AppViewDataBinding.inflateRoot and passes it to bind. The binding has no layout variable, so
 * nothing here writes to the views.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavia.R;
import com.alsavia.ui.common.component.AdditionalInfoListView;
import com.alsavia.ui.common.component.AppFloatingActionButton;
import com.alsavia.ui.common.component.BrandedTabWidget;
import com.alsavia.ui.common.component.LabelValueRowLayout;
import com.alsavia.ui.common.component.ProfileRowListLayout;

/** Binding of layout contact_info_frag. */
public class ContactInfoFragBinding extends AppViewDataBinding {

    public final BrandedTabWidget brandedTabWidget;
    public final NestedScrollView detailsNestedScrollView;
    public final LabelValueRowLayout sendBrandAndShareLayout;
    public final LabelValueRowLayout suggestedListingsLayout;
    public final LabelValueRowLayout privatesNotesLayout;
    public final LabelValueRowLayout cartListingLayout;
    public final LabelValueRowLayout keywordsLayout;
    public final LabelValueRowLayout followUpTypeLayout;
    public final ProfileRowListLayout phonesLayout;
    public final ProfileRowListLayout emailsLayout;
    public final ProfileRowListLayout addressesLayout;
    public final AdditionalInfoListView additionalInfoLayout;
    /**
     * Unlike the row layouts, this is a RecyclerView, which shows nothing until an adapter and
     * layout manager are set on it.
     */
    public final RecyclerView importantDatesLayout;
    public final LabelValueRowLayout sendToExternalLayout;
    public final AppFloatingActionButton editFloatingActionButton;

    /**
     * The lookups run only here; an id missing under root leaves that field null, so a wrong root
     * shows up only when the field is used.
     */
    private ContactInfoFragBinding(View root) {
        super(root);
        brandedTabWidget = root.findViewById(R.id.brandedTabWidget);
        detailsNestedScrollView = root.findViewById(R.id.detailsNestedScrollView);
        sendBrandAndShareLayout = root.findViewById(R.id.sendBrandAndShareLayout);
        suggestedListingsLayout = root.findViewById(R.id.suggestedListingsLayout);
        privatesNotesLayout = root.findViewById(R.id.privatesNotesLayout);
        cartListingLayout = root.findViewById(R.id.cartListingLayout);
        keywordsLayout = root.findViewById(R.id.keywordsLayout);
        followUpTypeLayout = root.findViewById(R.id.followUpTypeLayout);
        phonesLayout = root.findViewById(R.id.phonesLayout);
        emailsLayout = root.findViewById(R.id.emailsLayout);
        addressesLayout = root.findViewById(R.id.addressesLayout);
        additionalInfoLayout = root.findViewById(R.id.additionalInfoLayout);
        importantDatesLayout = root.findViewById(R.id.importantDatesLayout);
        sendToExternalLayout = root.findViewById(R.id.sendToExternalLayout);
        editFloatingActionButton = root.findViewById(R.id.editFloatingActionButton);
    }

    /**
     * When attachToParent is true, parent must not be null, because inflateRoot adds the root to
     * it.
     */
    public static ContactInfoFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.contact_info_frag, parent, attachToParent));
    }

    /**
     * Each call builds a fresh binding with fresh lookups, even for the same view.
     */
    public static ContactInfoFragBinding bind(View view) {
        return new ContactInfoFragBinding(view);
    }
}
