/*
 * Shows search results for one search mode, built from the fragment's arguments: the mode,
 * optional criteria, a saved search, a title, a hot sheet type, a listing id and comparable ids.
 * onCreate turns them into a mutable criteria map and the mode's default sort, and a first
 * creation asks the view model to search. Suggestion picks, map viewports, a new sort and a dirty
 * listing then edit that map and search again. The view holds a read-only suggestion bar and one
 * content child, the map or the list, which the toggle button swaps. The map and the bar call back
 * through the listener methods here.
 */
package com.alsavia.ui.search.results;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alsavia.R;
import com.alsavia.data.SavedSearch;
import com.alsavia.network.error.ServiceErrorObserver;
import com.alsavia.ui.ListingBottomSheetActivity;
import com.alsavia.ui.common.OnBackPressListener;
import com.alsavia.ui.listingInfo.ListingInfoActivity;
import com.alsavia.ui.search.results.map.MapFragment;
import com.alsavia.ui.search.results.viewmodel.SearchResultsViewModel;
import com.alsavia.ui.search.suggestion.SearchSuggestionActivity;
import com.alsavia.ui.search.suggestion.SearchSuggestionFragment;
import com.alsavia.ui.search.suggestion.SearchSuggestionReadOnlyFragment;
import com.quanelor.remotedatasource.common.RemoteServiceUtil;
import com.google.android.gms.maps.model.LatLng;
import com.quanelor.data.hotsheet.HotsheetType;
import com.quanelor.data.listing.FavoriteStatusType;
import com.quanelor.data.listing.ListingSummary;
import com.quanelor.data.listing.favorite.FavoritesInfo;
import com.quanelor.data.search.SearchMode;
import com.quanelor.data.search.LatLngBounds;
import com.quanelor.data.search.results.ListingSearchResults;
import com.quanelor.data.search.suggestion.Emplacement;
import com.quanelor.data.search.suggestion.Place;
import com.quanelor.data.sortfilter.ListingSortFilter;
import com.quanelor.interactor.search.listingstatus.GetMyListingDefaultStatusesInteractor;
import com.quanelor.interactor.sortfilter.GetDefaultListingSortFiltersInteractor;
import com.quanelor.remotedatasource.getrequests.listings.GetListingsCommon;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The results of a search, for one search mode and what that mode is given: the listings the back end finds for
 * the mode's criteria, as a list or as pins on a map. It is the listener of both views and owns their view model.
 */
public class SearchResultsFragment extends Fragment
        implements MapFragment.OnFragmentEventListener, SearchSuggestionReadOnlyFragment.OnFragmentEventListener, OnBackPressListener {

    /** Told when the user's location updates could be started. */
    public interface OnActivateLocationUpdateListener {
    }

    /**
     * Criteria key under which a saved search's id is sent.
     */
    private static final String SAVED_SEARCH_CRITERIA_KEY = "savedSearchID";
    /**
     * Tag of the content child; getContent finds the map or the list by it.
     */
    private static final String CONTENT_TAG = "SEARCH_RESULTS_CONTENT";
    private static final int REQUEST_CODE_SUGGESTION = 4101;
    /**
     * Half the side, in degrees, of the square searched around a picked place; e.g. a place at
     * 45.50, -73.60 gives latitudes 45.49 to 45.51 and longitudes -73.61 to -73.59.
     */
    private static final double PLACE_VIEWPORT_HALF_SIZE = 0.01;
    /**
     * Suggestion bounds when no viewport is searched, south-west corner first; SearchActivity uses
     * them too.
     */
    public static final LatLngBounds DEFAULT_SUGGESTION_BOUNDS =
            new LatLngBounds(new com.quanelor.data.search.LatLng(44.9, -79.8), new com.quanelor.data.search.LatLng(62.6, -57.1));

    private SearchResultsViewModel viewModel;
    /**
     * Sent on every search; search adds the sort, and suggestion picks and the map write the
     * viewport here.
     */
    private HashMap<String, Object> criteria;
    private ListingSortFilter sortFilter;
    /**
     * Set by the content through setCanSaveSearch and only read back by canSaveSearch.
     */
    private boolean canSaveSearch;
    /**
     * Emplacements picked last; the suggestion bar shows them and the suggestion screen reopens on
     * them.
     */
    private ArrayList<Emplacement> emplacements = new ArrayList<>();
    /**
     * The place of the last suggestion result, null when none was picked.
     */
    private Place placeSelection;

    /**
     * Argument keys; each key is its constant's name.
     */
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

    /**
     * Without criteria the search runs on what initialCriteria derives from the mode alone.
     */
    public static SearchResultsFragment newInstance(SearchMode searchMode) {
        return create(searchMode, null);
    }

    public static SearchResultsFragment newInstance(SearchMode searchMode, Map<String, ?> searchCriteria) {
        return create(searchMode, searchCriteria);
    }

    /**
     * The saved search goes in whole; initialCriteria sends only its id, and getTitle can use its
     * name.
     */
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

    /**
     * The comparable ids become the IDS criterion, alongside a title and a listing id.
     */
    public static SearchResultsFragment newInstance(SearchMode searchMode, String title, String listingId, ArrayList<String> comparableListingIds) {
        SearchResultsFragment fragment = create(searchMode, null);
        Bundle arguments = fragment.requireArguments();
        arguments.putString(ArgumentKey.ACTIONBAR_TITLE.getKey(), title);
        arguments.putString(ArgumentKey.LISTING_ID.getKey(), listingId);
        arguments.putStringArrayList(ArgumentKey.COMPARABLE_LISTINGS_IDS.getKey(), comparableListingIds);
        return fragment;
    }

    /**
     * The criteria are copied into a new HashMap, so the argument is Serializable and later
     * changes by the caller do not reach it.
     */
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment-scoped, so it outlives recreation along with the last results.
        viewModel = ViewModelCompat.getViewModel(this, SearchResultsViewModel.class);
        criteria = initialCriteria();
        sortFilter = defaultSortFilter();
        // Only a first creation searches; after recreation the view model still holds the results.
        if (savedInstanceState == null) {
            search();
        }
    }

    /** The criteria the mode is given: a saved search by its id, comparables by their ids, a hot sheet's type, else those passed. */
    @SuppressWarnings("unchecked")
    private HashMap<String, Object> initialCriteria() {
        Bundle arguments = requireArguments();
        HashMap<String, Object> initial = new HashMap<>();
        // Passed criteria go in first, so the keys set below override them.
        Map<String, Object> passed = (Map<String, Object>) arguments.getSerializable(ArgumentKey.SEARCH_CRITERIA.getKey());
        if (passed != null) {
            initial.putAll(passed);
        }
        SavedSearch savedSearch = (SavedSearch) arguments.getSerializable(ArgumentKey.SAVED_SEARCH.getKey());
        if (savedSearch != null) {
            // Only the id is sent, under the saved-search key.
            initial.put(SAVED_SEARCH_CRITERIA_KEY, savedSearch.getId());
        }
        ArrayList<String> comparableIds = arguments.getStringArrayList(ArgumentKey.COMPARABLE_LISTINGS_IDS.getKey());
        if (comparableIds != null) {
            // Comparables are fetched by their ids.
            initial.put(GetListingsCommon.RequestKey.IDS.getKey(), comparableIds);
        }
        HotsheetType hotsheetType = (HotsheetType) arguments.getSerializable(ArgumentKey.HOTSHEET_TYPE.getKey());
        // The hot sheet is sent by its constant name.
        if (hotsheetType != null) {
            initial.put(GetListingsCommon.RequestKey.HOTSHEET_TYPE.getKey(), hotsheetType.name());
        }
        // My listings start from the default statuses when that set is not empty, replacing any
        // statuses passed.
        if (getSearchMode() == SearchMode.MY_LISTINGS) {
            Set<String> defaultStatuses = KoinJavaComponent.get(GetMyListingDefaultStatusesInteractor.class).execute();
            if (!defaultStatuses.isEmpty()) {
                initial.put(GetListingsCommon.RequestKey.STATUSES.getKey(), new ArrayList<>(defaultStatuses));
            }
        }
        return initial;
    }

    /** The list's default sort, which the preferences keep by search mode. */
    private ListingSortFilter defaultSortFilter() {
        // Looks up the mode's name in a map of sort names; a missing entry, or a name that matches
        // no ListingSortFilter, gives null, and then search sends no sort.
        String key = KoinJavaComponent.get(GetDefaultListingSortFiltersInteractor.class).execute().get(getSearchMode().name());
        for (ListingSortFilter filter : ListingSortFilter.values()) {
            if (filter.name().equals(key)) {
                return filter;
            }
        }
        return null;
    }

    private void search() {
        if (sortFilter != null) {
            // Written on each search, so a new sort replaces the old value.
            criteria.put(GetListingsCommon.RequestKey.SORT_FILTER.getKey(), sortFilter.name());
        }
        viewModel.search(getSearchMode(), criteria);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_results_frag, container, false);
        ((TextView) view.findViewById(R.id.searchResultsTitleTextView)).setText(getTitle());
        // Shows the map unless the map is already showing.
        view.findViewById(R.id.searchResultsViewToggleButton).setOnClickListener(v -> showContent(!(getContent() instanceof MapFragment)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the bar, so it is added only when
        // absent.
        if (getChildFragmentManager().findFragmentById(R.id.searchResultsSuggestionContainer) == null) {
            showSuggestionBar();
        }
        // A new view opens on the map in MAP mode and on the list otherwise; a restored child only
        // needs the toggle's label.
        if (getContent() == null) {
            showContent(getSearchMode() == SearchMode.MAP);
        } else {
            updateToggle();
        }
        // The count text uses the total count, not the size of the listings list.
        viewModel.getListingSearchResults().observe(getViewLifecycleOwner(), results ->
                ((TextView) view.findViewById(R.id.searchResultsCountTextView)).setText(
                        getResources().getQuantityString(R.plurals.search_results_count, results.getTotalCount(), results.getTotalCount())));
        // Service errors from the view model are shown through ServiceErrorObserver for as long as
        // the view lives.
        viewModel.getException().observe(getViewLifecycleOwner(), new ServiceErrorObserver(requireActivity(), getParentFragmentManager(), null));
    }

    /** The title passed, the saved search's name, or the mode's. */
    private String getTitle() {
        String title = requireArguments().getString(ArgumentKey.ACTIONBAR_TITLE.getKey());
        SavedSearch savedSearch = (SavedSearch) requireArguments().getSerializable(ArgumentKey.SAVED_SEARCH.getKey());
        if (title == null && savedSearch != null) {
            title = savedSearch.getName();
        }
        if (title != null) {
            return title;
        }
        switch (getSearchMode()) {
            case MY_LISTINGS:
                return getString(R.string.common_my_listings);
            case FAVORITES:
                return getString(R.string.menu_favorites);
            default:
                return getString(R.string.search_results_title);
        }
    }

    /**
     * Rebuilt from the current emplacements; commitNow places it at once.
     */
    private void showSuggestionBar() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.searchResultsSuggestionContainer,
                        SearchSuggestionReadOnlyFragment.newInstance(emplacements, false, ""))
                .commitNow();
    }

    /** The suggestion screen opens on the emplacements chosen, suggesting around the viewport searched. */
    @Override
    public void onAutoCompleteTextClicked() {
        // Suggestions default to the fixed bounds when criteria has no viewport.
        LatLngBounds bounds = DEFAULT_SUGGESTION_BOUNDS;
        // A viewport in criteria is read as south, west, north and east, the order in which
        // viewport() writes its two corners.
        String viewport = (String) criteria.get(GetListingsCommon.RequestKey.VIEWPORT.getKey());
        if (viewport != null) {
            String[] sides = viewport.split(",");
            bounds = new LatLngBounds(new com.quanelor.data.search.LatLng(Double.parseDouble(sides[0]), Double.parseDouble(sides[1])),
                    new com.quanelor.data.search.LatLng(Double.parseDouble(sides[2]), Double.parseDouble(sides[3])));
        }
        Intent intent = new Intent(requireContext(), SearchSuggestionActivity.class);
        intent.putExtras(SearchSuggestionActivity.getBundle(emplacements, bounds));
        // The result comes back under REQUEST_CODE_SUGGESTION and is handled in onActivityResult.
        requireActivity().startActivityForResult(intent, REQUEST_CODE_SUGGESTION);
    }

    /**
     * Emplacements picked replace those chosen, and the search runs again within all their bounds; a place picked
     * runs it around the place. A listing screen whose listing changed runs the search again.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A listing screen that marks its list dirty reruns the search, whatever its result code.
        if (requestCode == ListingBottomSheetActivity.SHOW_LISTING_REQUEST_CODE && data != null
                && data.getBooleanExtra(ListingInfoActivity.ResultExtraKey.PARENT_LISTINGS_LIST_IS_DIRTY.getKey(), false)) {
            search();
        }
        // Everything below handles only a confirmed suggestion result with data.
        if (requestCode != REQUEST_CODE_SUGGESTION || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Object[] picked = (Object[]) data.getSerializableExtra(SearchSuggestionFragment.EMPLACEMENT_SELECTIONS_KEY);
        placeSelection = (Place) data.getSerializableExtra(SearchSuggestionFragment.PLACE_SELECTION_KEY);
        String viewport = null;
        // A place wins over emplacements and leaves the chosen emplacements and the bar as they
        // were.
        if (placeSelection != null) {
            viewport = viewport(placeSelection.getLatitude() - PLACE_VIEWPORT_HALF_SIZE, placeSelection.getLongitude() - PLACE_VIEWPORT_HALF_SIZE,
                    placeSelection.getLatitude() + PLACE_VIEWPORT_HALF_SIZE, placeSelection.getLongitude() + PLACE_VIEWPORT_HALF_SIZE);
        } else if (picked != null) {
            // The pick replaces the earlier emplacements rather than adding to them.
            emplacements = new ArrayList<>();
            for (Object emplacement : picked) {
                emplacements.add((Emplacement) emplacement);
            }
            if (!emplacements.isEmpty()) {
                // Starting from reversed extremes lets the first emplacement set every side, and
                // the result encloses all of them; e.g. 45–46 N and 46–47 N give south 45 and
                // north 47.
                double south = 90, west = 180, north = -90, east = -180;
                for (Emplacement emplacement : emplacements) {
                    south = Math.min(south, emplacement.getSouth());
                    west = Math.min(west, emplacement.getWest());
                    north = Math.max(north, emplacement.getNorth());
                    east = Math.max(east, emplacement.getEast());
                }
                viewport = viewport(south, west, north, east);
            }
            // The bar is rebuilt even when the pick is empty, showing the cleared choice.
            showSuggestionBar();
        }
        // Without a place or emplacements the viewport is removed, so the search is no longer
        // bound to an area.
        if (viewport != null) {
            criteria.put(GetListingsCommon.RequestKey.VIEWPORT.getKey(), viewport);
        } else {
            criteria.remove(GetListingsCommon.RequestKey.VIEWPORT.getKey());
        }
        search();
    }

    private static String viewport(double south, double west, double north, double east) {
        // Two corners, south-west then north-east, joined by a comma.
        return RemoteServiceUtil.getLatLngString(south, west) + "," + RemoteServiceUtil.getLatLngString(north, east);
    }

    @Override
    public void onBackButtonClicked() {
        requireActivity().onBackPressed();
    }

    @Override
    public void onActionMenuClicked(View view) {
    }

    @Override
    public void onActionButtonClicked() {
    }

    /** The map or the list of the results. */
    public Fragment getContent() {
        // Null until showContent has placed a child or one was restored.
        return getChildFragmentManager().findFragmentByTag(CONTENT_TAG);
    }

    private void showContent(boolean map) {
        // Replacing under the same tag keeps only one child, and each toggle makes a new map or
        // list.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.searchResultsContentLayout, map ? new MapFragment() : new SearchResultsListFragment(), CONTENT_TAG)
                .commitNow();
        updateToggle();
    }

    private void updateToggle() {
        ((Button) requireView().findViewById(R.id.searchResultsViewToggleButton)).setText(
                getContent() instanceof MapFragment ? R.string.search_results_show_list : R.string.search_results_show_map);
    }

    private List<ListingSummary> getListings() {
        ListingSearchResults results = viewModel.getListingSearchResults().getValue();
        // Empty until the first results arrive.
        return results != null ? results.getListings() : Collections.emptyList();
    }

    @Override
    public void openListingView(ListingSummary pListing, ListingOpenStartState openState) {
        // A listing without a favorite status is passed on as FAVORITE; the host activity must
        // implement ShowListingHandler or the cast throws.
        FavoriteStatusType status = pListing.getFavoriteStatus() != null ? pListing.getFavoriteStatus() : FavoriteStatusType.FAVORITE;
        ((ShowListingHandler) requireActivity()).showListing(getSearchMode(), pListing, getListings(), status, new FavoritesInfo(), openState);
    }

    /** The map's viewport becomes the criteria of a map search, which runs again when asked. */
    @Override
    public void updateViewPort(String pViewPort, boolean pFireSearch) {
        // Viewports reported outside MAP mode are ignored.
        if (getSearchMode() != SearchMode.MAP) {
            return;
        }
        criteria.put(GetListingsCommon.RequestKey.VIEWPORT.getKey(), pViewPort);
        // false only records the viewport for the next search.
        if (pFireSearch) {
            search();
        }
    }

    @Override
    public boolean mustRecenterToSeeAllMarkersOnMap() {
        // The map recenters on its markers unless this is a map search that already has a
        // viewport.
        return getSearchMode() != SearchMode.MAP || !criteria.containsKey(GetListingsCommon.RequestKey.VIEWPORT.getKey());
    }

    @Override
    public void setSortFilter(ListingSortFilter pSortFilter, boolean pRefreshSearchResults) {
        // The sort reaches criteria only at the next search.
        sortFilter = pSortFilter;
        if (pRefreshSearchResults) {
            search();
        }
    }

    @Override
    public ListingSortFilter getSortFilter() {
        return sortFilter;
    }

    @Override
    public SearchMode getViewMode() {
        return getSearchMode();
    }

    @Override
    public String getListingId() {
        // Null unless the comparables factory set it.
        return requireArguments().getString(ArgumentKey.LISTING_ID.getKey());
    }

    @Override
    public String getContactId() {
        return null;
    }

    @Override
    public FavoriteStatusType getFavoriteStatusType() {
        // Only favorites mode has a fixed status; null otherwise.
        return getSearchMode() == SearchMode.FAVORITES ? FavoriteStatusType.FAVORITE : null;
    }

    @Override
    public boolean isSearching() {
        // A null or false loading value counts as not searching.
        return Boolean.TRUE.equals(viewModel.getLoading().getValue());
    }

    @Override
    public int getCurrentFiltersCount() {
        return 0;
    }

    @Override
    public boolean isRefinedSearchResultMenuEnable() {
        return false;
    }

    @Override
    public LatLng getCurrentUserLocation() {
        return null;
    }

    @Override
    public String getPolygonCriteria() {
        return null;
    }

    @Override
    public boolean isLastSearchCriteriaExist() {
        return false;
    }

    @Override
    public String getInitialCriteriaViewport() {
        // The viewport in criteria now, which suggestion picks and the map may have changed since
        // creation.
        return (String) criteria.get(GetListingsCommon.RequestKey.VIEWPORT.getKey());
    }

    @Override
    public String getLastSearchCriteriaViewport() {
        return null;
    }

    @Override
    public Place getPlaceSelection() {
        // Replaced by every suggestion result.
        return placeSelection;
    }

    @Override
    public boolean canSaveSearch() {
        return canSaveSearch;
    }

    @Override
    public void setCanSaveSearch(boolean pCanSaveSearch) {
        canSaveSearch = pCanSaveSearch;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void deleteSelectedListings(List<ListingSummary> pListings) {
    }

    @Override
    public void addListingsToFavorites(List<ListingSummary> pListings, FavoriteStatusType pStatus) {
    }

    @Override
    public void onRefineClicked() {
    }

    @Override
    public void setCurrentView(SearchResultsBaseFragment pSearchResultsBaseFragment) {
    }

    @Override
    public void requestLocationPermissionOrActivateLocationUpdate(boolean pMustShowRationaleForPermanentlyDenied,
                                                                  OnActivateLocationUpdateListener pOnActivateLocationUpdateListener) {
    }

    @Override
    public void saveSearch() {
    }

    @Override
    public void onRefreshBadges() {
    }

    @Override
    public List<String> onMarkAllAsReadClicked() {
        return null;
    }

    @Override
    public void onScrollSearchResults() {
    }

    @Override
    public void clearPolygon(String viewPort, boolean mustFireSearch) {
    }

    @Override
    public void clearPlaceSelection() {
    }

    @Override
    public void openMultiListingView(List<String> listingIds) {
    }

    @Override
    public void saveLastSearchCriteria() {
    }

    @Override
    public void notifyAreaTooLarge() {
    }

    @Override
    public void updatePolygon(String viewPort, String polygon) {
    }

    @Override
    public void setInitialViewportInSearchCriteria(String viewPort) {
    }

    @Override
    public void clearLastMapSearchCriteria() {
    }
}
