package com.alsavia.ui.search.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alsavia.R;
import com.alsavia.data.SavedSearch;
import com.quanelor.data.hotsheet.HotsheetType;
import com.quanelor.data.search.SearchMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The results of a search, for one search mode and what that mode is given.
 */
public class SearchResultsFragment extends Fragment {

    public enum ArgumentKey {
        SEARCH_MODE,
        SEARCH_CRITERIA,
        SAVED_SEARCH,
        ACTIONBAR_TITLE,
        HOTSHEET_TYPE,
        LISTING_ID,
        COMPARABLE_LISTINGS_IDS;

        public String getKey() {
            return name();
        }
    }

    public static SearchResultsFragment newInstance(SearchMode searchMode) {
        return create(searchMode, null);
    }

    public static SearchResultsFragment newInstance(SearchMode searchMode, Map<String, ?> searchCriteria) {
        return create(searchMode, searchCriteria);
    }

    public static SearchResultsFragment newInstance(SearchMode searchMode, SavedSearch savedSearch) {
        SearchResultsFragment fragment = create(searchMode, null);
        fragment.requireArguments().putSerializable(ArgumentKey.SAVED_SEARCH.getKey(), savedSearch);
        return fragment;
    }

    public static SearchResultsFragment newInstance(SearchMode searchMode, Map<String, ?> searchCriteria, String title) {
        SearchResultsFragment fragment = create(searchMode, searchCriteria);
        fragment.requireArguments().putString(ArgumentKey.ACTIONBAR_TITLE.getKey(), title);
        return fragment;
    }

    public static SearchResultsFragment newInstance(SearchMode searchMode, Map<String, ?> searchCriteria, HotsheetType hotsheetType) {
        SearchResultsFragment fragment = create(searchMode, searchCriteria);
        fragment.requireArguments().putSerializable(ArgumentKey.HOTSHEET_TYPE.getKey(), hotsheetType);
        return fragment;
    }

    public static SearchResultsFragment newInstance(SearchMode searchMode, String title, String listingId, ArrayList<String> comparableListingIds) {
        SearchResultsFragment fragment = create(searchMode, null);
        Bundle arguments = fragment.requireArguments();
        arguments.putString(ArgumentKey.ACTIONBAR_TITLE.getKey(), title);
        arguments.putString(ArgumentKey.LISTING_ID.getKey(), listingId);
        arguments.putStringArrayList(ArgumentKey.COMPARABLE_LISTINGS_IDS.getKey(), comparableListingIds);
        return fragment;
    }

    private static SearchResultsFragment create(SearchMode searchMode, Map<String, ?> searchCriteria) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ArgumentKey.SEARCH_MODE.getKey(), searchMode);
        if (searchCriteria != null) {
            arguments.putSerializable(ArgumentKey.SEARCH_CRITERIA.getKey(), new HashMap<>(searchCriteria));
        }
        SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public SearchMode getSearchMode() {
        return (SearchMode) requireArguments().getSerializable(ArgumentKey.SEARCH_MODE.getKey());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plain_screen, container, false);
        String title = requireArguments().getString(ArgumentKey.ACTIONBAR_TITLE.getKey());
        ((TextView) view.findViewById(R.id.plainScreenTitle)).setText(title != null ? title : getString(R.string.search_results_title));
        return view;
    }
}
