/*
 * Shows the client's Home tab as a two-column grid of four tiles plus an InstaView button, with
 * the grid's behaviour coming from BaseHomeMenuFragment. This class supplies the views from its
 * binding, the column count and the tiles. Favorites are opened here, in SearchResultsActivity in
 * FAVORITES mode, and every other tile key is handed back to the base class.
 */
package com.alsavia.ui.mainmenu.tabcontent.homemenu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.alsavia.R
import com.alsavia.databinding.HomeMenuClientFragBinding
import com.alsavia.ui.mainmenu.MainMenuClientViewModel
import com.alsavia.ui.search.results.SearchResultsActivity
import com.quanelor.data.search.SearchMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The client's Home grid: the searches, the favorites and InstaView.
 */
class HomeMenuClientFragment : BaseHomeMenuFragment() {

    override val mainMenuViewModel: MainMenuClientViewModel by sharedViewModel()
    /**
     * Set in onCreateView; the two getters below read it on each access, so they fail if used
     * before the view is inflated.
     */
    private lateinit var binding: HomeMenuClientFragBinding

    override val instaViewProgressBar get() = binding.instaViewProgressBar
    override val menuRecyclerView get() = binding.menuRecyclerViewContainer.menuRecyclerView
    override val gridColumnCount = 2
    /**
     * Lazy because getString needs the fragment to be attached to a context, which is not yet the
     * case when the property is initialised at construction.
     */
    override val mainMenuItemList by lazy {
        listOf(
            HomeMenuItem(HomeMenuItemKey.MAP_SEARCH, getString(R.string.menu_map_search), R.drawable.mainmenu_public_map),
            HomeMenuItem(HomeMenuItemKey.ADVANCED_SEARCH, getString(R.string.menu_advanced_search), R.drawable.mainmenu_public_search),
            HomeMenuItem(HomeMenuItemKey.MLS_SEARCH, getSearchByNumberTitle(), R.drawable.mainmenu_public_search_number),
            HomeMenuItem(HomeMenuItemKey.MY_FAVORITES, getString(R.string.menu_favorites), R.drawable.mainmenu_public_favorite),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeMenuClientFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Legacy mode renders the markup held in the string resource as styled text on the button.
        binding.instaViewButton.text = HtmlCompat.fromHtml(getString(R.string.menu_instaview_html), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.instaViewButton.setOnClickListener { startInstaView() }
    }

    override fun onMenuItemSelected(key: HomeMenuItemKey) {
        if (key == HomeMenuItemKey.MY_FAVORITES) {
            // Opens a new activity rather than switching tabs, passing the SearchMode under the
            // VIEWMODE intent key.
            startActivity(Intent(requireContext(), SearchResultsActivity::class.java)
                .putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.FAVORITES))
        } else {
            // Map, advanced and number searches are all left to the base class.
            super.onMenuItemSelected(key)
        }
    }
}
