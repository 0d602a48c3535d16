/*
 * Gives typed access to the search suggestion layout: back and done buttons, the text input, two
 * recycler lists with their labels, show more and show less buttons, a chip group inside a scroll
 * view, a suggestions layout, a divider and a progress bar. All fifteen views are final and found
 * once by id in the private constructor, and inflate and bind both lead there.
 */
package com.alsavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavia.R;
import com.google.android.material.chip.ChipGroup;

/** Binding of layout search_suggestion_fragment. */
public class SearchSuggestionFragmentBinding extends AppViewDataBinding {

    public final ViewGroup rootLayout;
    public final Button suggestionSearchBackImageButton;
    public final Button doneButton;
    /**
     * The field is typed as EditText, so only EditText methods are reachable through it without a
     * cast.
     */
    public final EditText autoCompleteTextView;
    public final RecyclerView emplacementSuggestionsRecyclerView;
    public final RecyclerView placeSuggestionsRecyclerView;
    public final TextView emplacementsTextView;
    public final TextView placeSuggestionsLabel;
    public final Button showMoreButton;
    public final Button showLessButton;
    public final ChipGroup suggestionsChipGroup;
    public final ScrollView chipGroupScrollView;
    public final ViewGroup suggestionsLayout;
    public final View divider;
    public final ProgressBar progressBar;

    /**
     * Each field's declared type fixes the cast its lookup performs, so a view of another class
     * under one of these ids makes construction throw ClassCastException. An id that is absent
     * leaves its field null instead.
     */
    private SearchSuggestionFragmentBinding(View root) {
        super(root);
        rootLayout = root.findViewById(R.id.rootLayout);
        suggestionSearchBackImageButton = root.findViewById(R.id.suggestionSearchBackImageButton);
        doneButton = root.findViewById(R.id.doneButton);
        autoCompleteTextView = root.findViewById(R.id.autoCompleteTextView);
        emplacementSuggestionsRecyclerView = root.findViewById(R.id.emplacementSuggestionsRecyclerView);
        placeSuggestionsRecyclerView = root.findViewById(R.id.placeSuggestionsRecyclerView);
        emplacementsTextView = root.findViewById(R.id.emplacementsTextView);
        placeSuggestionsLabel = root.findViewById(R.id.placeSuggestionsLabel);
        showMoreButton = root.findViewById(R.id.showMoreButton);
        showLessButton = root.findViewById(R.id.showLessButton);
        suggestionsChipGroup = root.findViewById(R.id.suggestionsChipGroup);
        chipGroupScrollView = root.findViewById(R.id.chipGroupScrollView);
        suggestionsLayout = root.findViewById(R.id.suggestionsLayout);
        divider = root.findViewById(R.id.divider);
        progressBar = root.findViewById(R.id.progressBar);
    }

    public static SearchSuggestionFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflateRoot(inflater, R.layout.search_suggestion_fragment, parent, attachToParent));
    }

    /**
     * bind expects the root of this layout. Given any other view, it still succeeds but finds only
     * views at or beneath that view.
     */
    public static SearchSuggestionFragmentBinding bind(View view) {
        return new SearchSuggestionFragmentBinding(view);
    }
}
