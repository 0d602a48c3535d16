/*
 * Builds the client's bottom bar, which has only Home, Map and More. The tab factory also builds
 * the MY_AGENT content, which has no bar item of its own. CONTACTS and MESSAGES return null here
 * because the client bar never offers them.
 */
package com.alsavia.ui.mainmenu

import com.alsavia.R
import com.alsavia.ui.agent.AgentInfoFragment
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.mainmenu.tabcontent.homemenu.HomeMenuClientFragment
import com.alsavia.ui.mainmenu.tabcontent.moremenu.MoreMenuContainerFragment
import com.alsavia.ui.search.results.SearchResultsFragment
import com.quanelor.data.search.SearchMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The client's main menu: Home, Map and More; the More menu opens the client's agent as the MY_AGENT tab, off the bar.
 */
class MainMenuClientFragment : BaseMainMenuFragment() {
    private val viewModel: MainMenuClientViewModel by sharedViewModel()

    override fun getMainMenuViewModel() = viewModel

    override fun getMenuTabItemList() = listOf(
        MainMenuTabItem(MainMenuTabKey.MAIN_MENU, getString(R.string.main_menu_tab_home), R.drawable.ic_tab_home),
        MainMenuTabItem(MainMenuTabKey.MAP_SEARCH, getString(R.string.main_menu_tab_map), R.drawable.ic_tab_map),
        MainMenuTabItem(MainMenuTabKey.MORE_MENU, getString(R.string.main_menu_tab_more), R.drawable.ic_tab_more),
    )

    override fun getTabContent(tabKey: MainMenuTabKey) = when (tabKey) {
        MainMenuTabKey.MAIN_MENU -> HomeMenuClientFragment()
        MainMenuTabKey.MAP_SEARCH -> SearchResultsFragment.newInstance(SearchMode.MAP)
        MainMenuTabKey.MORE_MENU -> MoreMenuContainerFragment()
        // With no stored agent id, orEmpty passes an empty string, the same case in which
        // MainMenuUtil.isLinkedToAgent reports false; the two trailing arguments are passed as
        // null.
        MainMenuTabKey.MY_AGENT -> AgentInfoFragment.newInstance(SettingsHelper.getPublicClientAgentId().orEmpty(), null, null)
        else -> null
    }
}
