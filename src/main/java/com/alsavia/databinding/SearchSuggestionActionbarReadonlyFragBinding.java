/*
 * Exposes the read-only search bar layout: a root group, a back control, a filter button, an
 * option menu control with a separate popup anchor view, a suggestion layout, a read-only text
 * view and a second text view named xMore. Several fields are typed only as View or ViewGroup, so
 * callers get just the methods of those types unless they cast.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alsavia.R;

/** Binding of layout search_suggestion_actionbar_readonly_frag. */
public class SearchSuggestionActionbarReadonlyFragBinding extends AppViewDataBinding {

    public final ViewGroup rootLayout;
    public final View suggestionSearchBackButton;
    public final Button filterButton;
    public final View optionMenuButton;
    public final View customPopupMenuAnchor;
    public final ViewGroup suggestionSearchLayout;
    public final TextView autoCompleteReadOnlyTextView;
    public final TextView xMoreTextView;

    /**
     * The declared field type decides the cast that findViewById performs. If the layout places a
     * view that is not a Button or a TextView under one of those ids, construction fails with a
     * ClassCastException.
     */
    private SearchSuggestionActionbarReadonlyFragBinding(View root) {
        super(root);
        rootLayout = root.findViewById(R.id.rootLayout);
        suggestionSearchBackButton = root.findViewById(R.id.suggestionSearchBackButton);
        filterButton = root.findViewById(R.id.filterButton);
        optionMenuButton = root.findViewById(R.id.optionMenuButton);
        customPopupMenuAnchor = root.findViewById(R.id.customPopupMenuAnchor);
        suggestionSearchLayout = root.findViewById(R.id.suggestionSearchLayout);
        autoCompleteReadOnlyTextView = root.findViewById(R.id.autoCompleteReadOnlyTextView);
        xMoreTextView = root.findViewById(R.id.xMoreTextView);
    }

    public static SearchSuggestionActionbarReadonlyFragBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.search_suggestion_actionbar_readonly_frag, parent, attachToParent));
    }

    public static SearchSuggestionActionbarReadonlyFragBinding bind(View view) {
        return new SearchSuggestionActionbarReadonlyFragBinding(view);
    }
}
