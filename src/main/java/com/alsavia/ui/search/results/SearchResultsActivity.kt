/*
 * Hosts the search-results screen. It reads the launch intent's extras, picks which
 * SearchResultsFragment factory to call for the requested SearchMode, and adds that fragment once
 * under a fixed tag. The same tag is used later to find the fragment again, so back presses and
 * activity results can be routed to it. Extras are keyed by IntentKey names, except the saved
 * search, which uses SearchResultsFragment's own argument key.
 */
package com.alsavia.ui.search.results

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.quanelor.data.hotsheet.HotsheetType
import com.quanelor.data.search.SearchMode
import com.alsavia.R
import com.alsavia.data.SavedSearch
import com.alsavia.ui.ListingBottomSheetActivity
import com.alsavia.ui.common.OnBackPressListener

class SearchResultsActivity : ListingBottomSheetActivity() {
    enum class IntentKey {
        INITIAL_SEARCH_CRITERIA,
        VIEWMODE,
        ACTIONBAR_TITLE,
        LISTING_ID,
        COMPARABLE_LISTINGS_IDS,
        HOTSHEET_TYPE;

        /**
         * Each key is the constant's own name, so VIEWMODE.key is "VIEWMODE" and callers must put
         * extras under these exact strings.
         */
        val key: String = name
    }

    override fun getActivityLayout(): Int
        {
            return R.layout.search_results_main
        }

    override fun onCreate(pSavedInstanceState: Bundle?) {
        super.onCreate(pSavedInstanceState)

        // After recreation the fragment manager restores the tagged fragment itself, so a new
        // fragment is built and added only when none is found; adding again would stack a second
        // copy.
        if (supportFragmentManager.findFragmentByTag(SEARCH_RESULTS_FRAGMENT_TAG) as SearchResultsFragment? == null) {
            val searchResultsFragment = initSearchResultsFragment()

            // No fragment is added when there are no extras or the mode has no branch below, which
            // leaves the layout's container empty.
            if (searchResultsFragment != null) {
                val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()

                transaction.add(
                    R.id.searchResultsFrameLayout,
                    searchResultsFragment,
                    SEARCH_RESULTS_FRAGMENT_TAG
                )

                transaction.commit()
            }
        }
    }

    private fun initSearchResultsFragment(): SearchResultsFragment? {
        val intent = intent
        val fragmentExtras = intent.extras
        // Defaults to MAP, so extras without a VIEWMODE entry produce newInstance(MAP).
        var searchMode = SearchMode.MAP
        var searchResultsFragment: SearchResultsFragment? = null

        if (fragmentExtras != null) {
            if (fragmentExtras.containsKey(IntentKey.VIEWMODE.key)) {
                searchMode = fragmentExtras.getSerializable(IntentKey.VIEWMODE.key) as SearchMode
            }

            // Stays null when the extra is absent; the modes that take criteria then receive null.
            var initialSearchCriteria: Map<String, Any?>? = null

            if (fragmentExtras.containsKey(IntentKey.INITIAL_SEARCH_CRITERIA.key)) {
                initialSearchCriteria =
                    fragmentExtras.getSerializable(IntentKey.INITIAL_SEARCH_CRITERIA.key) as Map<String, Any>
            }

            when (searchMode) {
                SearchMode.MAP, SearchMode.MY_LISTINGS, SearchMode.FAVORITES -> searchResultsFragment =
                    SearchResultsFragment.newInstance(
                        searchMode
                    )

                SearchMode.ADVANCED, SearchMode.MLS, SearchMode.MATRIX_SEARCH, SearchMode.INSTAVIEW -> searchResultsFragment =
                    SearchResultsFragment.newInstance(
                        searchMode, initialSearchCriteria
                    )

                // The saved search must be present under
                // SearchResultsFragment.ArgumentKey.SAVED_SEARCH, not under an IntentKey; a
                // missing entry makes the non-null cast throw.
                SearchMode.SAVED_SEARCH -> searchResultsFragment = SearchResultsFragment.newInstance(
                    searchMode, fragmentExtras.getSerializable(
                        SearchResultsFragment.ArgumentKey.SAVED_SEARCH.getKey()
                    ) as SavedSearch
                )

                SearchMode.AGENT_LISTINGS -> searchResultsFragment = SearchResultsFragment.newInstance(
                    searchMode, initialSearchCriteria, fragmentExtras.getString(
                        IntentKey.ACTIONBAR_TITLE.key
                    )
                )

                // HOTSHEET_TYPE must be present for this mode, for the same reason.
                SearchMode.HOT_SHEET -> searchResultsFragment = SearchResultsFragment.newInstance(
                    searchMode,
                    initialSearchCriteria,
                    fragmentExtras.getSerializable(IntentKey.HOTSHEET_TYPE.key) as HotsheetType
                )

                // Comparables use no search criteria, only the title, the reference listing id and
                // the list of comparable ids, any of which may be null.
                SearchMode.COMPARABLES -> searchResultsFragment = SearchResultsFragment.newInstance(
                    searchMode,
                    fragmentExtras.getString(IntentKey.ACTIONBAR_TITLE.key),
                    fragmentExtras.getString(IntentKey.LISTING_ID.key),
                    fragmentExtras.getStringArrayList(IntentKey.COMPARABLE_LISTINGS_IDS.key)
                )

                else -> {}
            }
        }
        return searchResultsFragment
    }

    override fun onBackPressed() {
        // Falls through to the default back behaviour only when the fragment is absent, does not
        // implement OnBackPressListener, or reports the press as unhandled.
        if (!isBackHandledByChildFragment()) {
            super.onBackPressed()
        }
    }

    private fun isBackHandledByChildFragment(): Boolean {
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag(SEARCH_RESULTS_FRAGMENT_TAG)

        return if (fragment !is OnBackPressListener) {
            false
        } else {
            fragment
                .onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val searchResultsFragment: SearchResultsFragment? =
            supportFragmentManager.findFragmentByTag(SEARCH_RESULTS_FRAGMENT_TAG) as SearchResultsFragment?

        if (searchResultsFragment != null) {
            // Forwarded explicitly to the fragment found by tag; nothing happens if it has not
            // been added.
            searchResultsFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val SEARCH_RESULTS_FRAGMENT_TAG = "SEARCH_RESULTS_FRAG_TAG"
    }
}
