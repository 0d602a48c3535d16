/*
 * Builds the agent's home menu tab. It shows a grid of six fixed items, an InstaView button, and a
 * Hot Sheet button whose visibility follows a feature permission. onCreateView inflates the
 * binding that every view accessor reads. onViewCreated then wires both buttons, starts watching
 * the shared main menu view model for permission refreshes, and binds the home menu view model.
 * Taps on items go through onMenuItemSelected: map search switches tabs, listings and favorites
 * open search results in a fixed mode, and any other key falls back to the base class.
 */
package com.alsavia.ui.mainmenu.tabcontent.homemenu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.quanelor.data.search.SearchMode
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor
import com.alsavia.R
import com.alsavia.databinding.HomeMenuAgentFragBinding
import com.alsavia.ui.hotSheet.HotsheetActivity
import com.alsavia.ui.mainmenu.MainMenuAgentViewModel
import com.alsavia.ui.mainmenu.MainMenuTabKey
import com.alsavia.ui.search.results.SearchResultsActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HomeMenuAgentFragment : BaseHomeMenuFragment() {

    /**
     * sharedViewModel scopes this view model to the host activity, so permission refreshes posted
     * from elsewhere in the main menu reach this fragment.
     */
    override val mainMenuViewModel: MainMenuAgentViewModel by sharedViewModel()
    /**
     * Assigned in onCreateView, so the view accessors below throw
     * UninitializedPropertyAccessException if read before the view exists.
     */
    private lateinit var binding: HomeMenuAgentFragBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeMenuAgentFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInstaViewButton()
        setupHotSheetButton()
        observeUserPermissionRefreshed()
        binding.viewModel = homeMenuViewModel
        // Lets LiveData expressions in the layout update only while the fragment's view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
    }

    override val menuRecyclerView: RecyclerView get() = binding.menuRecyclerViewContainer.menuRecyclerView

    private fun setupInstaViewButton() {
        val instaViewButton = binding.instaViewButton
        // The string resource holds HTML markup, and legacy mode turns it into a styled Spanned
        // for the button label.
        instaViewButton.text = HtmlCompat.fromHtml(getString(R.string.menu_instaview_html), HtmlCompat.FROM_HTML_MODE_LEGACY)
        instaViewButton.setOnClickListener { startInstaView() }
    }

    private fun setupHotSheetButton() {
        binding.hotSheetButton.setOnClickListener { startHotSheetActivity() }
        // Sets the visibility once from the permission at setup; later changes arrive through the
        // permission observer.
        refreshHotSheetButtonVisibility()
    }

    private fun refreshHotSheetButtonVisibility() {
        binding.hotSheetButton.visibility = if (hasHotSheetPermission()) View.VISIBLE else View.GONE
    }

    private fun hasHotSheetPermission(): Boolean {
        // The delegate is local, so the Koin lookup runs on every visibility refresh rather than
        // once per fragment.
        val isUserFeatureAllowedInteractor: IsUserFeatureAllowedInteractor by inject()
        return isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.HOTSHEET)
    }

    override val instaViewProgressBar: ProgressBar get() {
        return binding.instaViewProgressBar
    }

    private fun observeUserPermissionRefreshed() {
        // Only a true emission re-checks the permission, and a false one leaves the button as it
        // is. The observer stops with the view lifecycle.
        mainMenuViewModel.userPermissionRefreshed.observe(viewLifecycleOwner) { isPermissionRefreshed ->
            if (isPermissionRefreshed) refreshHotSheetButtonVisibility()
        }
    }

    /**
     * The getter builds a new list on every access and calls getString, so it needs the fragment
     * to be attached.
     */
    override val mainMenuItemList: List<HomeMenuItem> get() = arrayListOf(
        HomeMenuItem(
            HomeMenuItemKey.MAP_SEARCH,
            getString(R.string.menu_map_search),
            R.drawable.mainmenu_public_map
        ),
        HomeMenuItem(
            HomeMenuItemKey.ADVANCED_SEARCH,
            getString(R.string.menu_advanced_search),
            R.drawable.mainmenu_public_search
        ),
        HomeMenuItem(
            HomeMenuItemKey.MLS_SEARCH,
            getSearchByNumberTitle(),
            R.drawable.mainmenu_public_search_number
        ),
        HomeMenuItem(
            HomeMenuItemKey.SAVED_SEARCHES,
            getString(R.string.menu_saved_searches),
            R.drawable.mainmenu_public_saved_search
        ),
        HomeMenuItem(
            HomeMenuItemKey.MY_LISTINGS,
            getString(R.string.common_my_listings),
            R.drawable.mainmenu_my_listings
        ),
        HomeMenuItem(
            HomeMenuItemKey.MY_FAVORITES, getString(R.string.menu_favorites),
            R.drawable.mainmenu_public_favorite
        )
    )

    /**
     * ADVANCED_SEARCH, MLS_SEARCH and SAVED_SEARCHES have no branch here, so the base class
     * handles them.
     */
    override fun onMenuItemSelected(key: HomeMenuItemKey) {
        when (key) {
            HomeMenuItemKey.MAP_SEARCH -> startMapSearchAction()
            HomeMenuItemKey.MY_LISTINGS -> startMyListingsActivity()
            HomeMenuItemKey.MY_FAVORITES -> startMyFavoritesActivity()
            else -> super.onMenuItemSelected(key)
        }
    }

    private fun startMapSearchAction() {
        goToTab(MainMenuTabKey.MAP_SEARCH)
    }

    private fun startMyListingsActivity() {
        val intent = Intent(activity, SearchResultsActivity::class.java)
        // The search mode tells the shared results activity which set to show; favorites reuses
        // the same activity with FAVORITES.
        intent.putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.MY_LISTINGS)
        startActivity(intent)
    }

    private fun startHotSheetActivity() {
        startActivity(Intent(activity, HotsheetActivity::class.java))
    }

    private fun startMyFavoritesActivity() {
        val intent = Intent(requireContext(), SearchResultsActivity::class.java)
        intent.putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.FAVORITES)
        startActivity(intent)
    }

    /**
     * With two columns, the six menu items fill three rows.
     */
    override val gridColumnCount: Int get() = 2
}
