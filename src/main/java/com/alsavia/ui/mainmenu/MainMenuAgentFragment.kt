/*
 * Builds the agent's bottom-bar menu on top of BaseMainMenuFragment. It supplies the five tab
 * items, a factory that makes each tab's fragment from its key, and the MainMenuAgentViewModel.
 * Once the view exists, it links the Messages tab's badge to the unread-message count.
 */
package com.alsavia.ui.mainmenu

import android.os.Bundle
import android.view.View
import com.alsavia.R
import com.alsavia.ui.common.controller.badge.BadgeController
import com.alsavia.ui.mainmenu.tabcontent.containers.ContactsMainContainerFragment
import com.alsavia.ui.mainmenu.tabcontent.containers.MessageConversationListContainerFragment
import com.alsavia.ui.mainmenu.tabcontent.homemenu.HomeMenuAgentFragment
import com.alsavia.ui.mainmenu.tabcontent.moremenu.MoreMenuContainerFragment
import com.alsavia.ui.search.results.SearchResultsFragment
import com.quanelor.data.search.SearchMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The agent's main menu: Home, Map, Contacts, Messages (with the unread count) and More.
 */
class MainMenuAgentFragment : BaseMainMenuFragment() {
    /**
     * Scoped to the activity, so other fragments of the same activity that ask for it by
     * sharedViewModel share one instance. Its permission refresh in init therefore runs once per
     * instance, not once per fragment.
     */
    private val viewModel: MainMenuAgentViewModel by sharedViewModel()

    override fun getMainMenuViewModel() = viewModel

    override fun getMenuTabItemList() = listOf(
        MainMenuTabItem(MainMenuTabKey.MAIN_MENU, getString(R.string.main_menu_tab_home), R.drawable.ic_tab_home),
        MainMenuTabItem(MainMenuTabKey.MAP_SEARCH, getString(R.string.main_menu_tab_map), R.drawable.ic_tab_map),
        MainMenuTabItem(MainMenuTabKey.CONTACTS, getString(R.string.main_menu_tab_contacts), R.drawable.ic_tab_contacts),
        MainMenuTabItem(MainMenuTabKey.MESSAGES, getString(R.string.main_menu_tab_messages), R.drawable.ic_tab_messages),
        MainMenuTabItem(MainMenuTabKey.MORE_MENU, getString(R.string.main_menu_tab_more), R.drawable.ic_tab_more),
    )

    /**
     * MY_AGENT is not offered to agents, so it falls to the else branch and yields null, as would
     * any key added later without a branch here.
     */
    override fun getTabContent(tabKey: MainMenuTabKey) = when (tabKey) {
        MainMenuTabKey.MAIN_MENU -> HomeMenuAgentFragment()
        MainMenuTabKey.MAP_SEARCH -> SearchResultsFragment.newInstance(SearchMode.MAP)
        MainMenuTabKey.CONTACTS -> ContactsMainContainerFragment()
        MainMenuTabKey.MESSAGES -> MessageConversationListContainerFragment()
        MainMenuTabKey.MORE_MENU -> MoreMenuContainerFragment()
        else -> null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The unread-message controller comes from the BadgeController singleton, so the count is
        // shared beyond this screen.
        val unreadMessages = BadgeController.getInstance().unreadMessagesBadgeController
        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, so a
        // recreated view does not stack a second badge observer.
        unreadMessages.count.observe(viewLifecycleOwner) { setBadgeCount(MainMenuTabKey.MESSAGES, it) }
        // Refreshes only after the observer is attached, so the refreshed count reaches the
        // Messages badge.
        unreadMessages.refreshCount(true)
    }
}
