/*
 * Hosts the main menu: a bottom navigation bar whose tabs come from subclasses, and a content
 * frame showing one child fragment per tab. Tab taps only call goToTab on the view model. The
 * fragment observes selectedTab to mark the tab and replace the content, detaching the tap
 * listener while marking so the view model is not called back. On first creation the starting tab
 * comes from the activity's startup action, and on recreation the saved tab is marked again. Back
 * presses, activity results and permission results are passed to the current content fragment,
 * which is found by its tag.
 */
package com.alsavia.ui.mainmenu

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.alsavia.R
import com.alsavia.databinding.BottomNavNotificationBadgeBinding
import com.alsavia.databinding.MainMenuFragBinding
import com.alsavia.ui.common.OnBackPressListener
import com.alsavia.ui.common.color.BrandingColorProvider
import com.alsavia.ui.common.component.AppRoundBadgeView
import com.alsavia.ui.mainmenu.MainMenuTabKey.MAIN_MENU
import com.alsavia.ui.mainmenu.MainMenuTabKey.MAP_SEARCH
import com.alsavia.ui.mainmenu.startupaction.BaseMainMenuStartupAction
import com.alsavia.ui.message.WebMessageController
import com.alsavia.ui.utils.UIUtil
import org.koin.android.ext.android.inject

/**
 * Subclasses supply the tab list, the view model and each tab's content fragment.
 * initBottomNavigationLayout needs the binding, so it must run after onCreateView.
 */
abstract class BaseMainMenuFragment: Fragment(), OnBackPressListener {
    companion object {
        /**
         * Intent extra for the startup action, read both by the lazy property and again in
         * onViewCreated.
         */
        const val ARGUMENT_KEY_STARTUP_ACTION = "main_menu_startup_action"
        /**
         * Bundle key for the tab saved in onSaveInstanceState and read back in onViewCreated.
         */
        const val SAVED_STATE_KEY_CURRENT_TAB = "current_tab"
        /**
         * Tag given to each content fragment so that back, activity-result and permission calls
         * can find the current one.
         */
        private const val TAB_CONTENT_FRAG_TAG = "content_frag"
    }

    private lateinit var binding: MainMenuFragBinding
    /**
     * Null when the fragment has no activity, the extra is missing, or the extra is not a
     * BaseMainMenuStartupAction.
     */
    protected val startupAction: BaseMainMenuStartupAction? by lazy {
        activity?.intent?.getSerializableExtra(ARGUMENT_KEY_STARTUP_ACTION) as? BaseMainMenuStartupAction
    }
    /**
     * Tab last marked as selected. It is saved across recreation and compared with MAIN_MENU for
     * back handling.
     */
    private var currentTabKey: MainMenuTabKey = MAP_SEARCH
    /**
     * Tab keys in menu order, so a key's index here is also its position among the bar's item
     * views.
     */
    private var tabKeyList: List<MainMenuTabKey> = emptyList()
    protected val brandingColorProvider by inject<BrandingColorProvider>()
    open fun getBrandingColorAccent() = brandingColorProvider.getAccentColor()
    private val selectedTabIconColor: Int by lazy { getBrandingColorAccent() }
    /**
     * Lazy because requireContext throws before the fragment is attached; both colors are first
     * read in setupTabLayout.
     */
    private val unselectedTabIconColor: Int by lazy { ContextCompat.getColor(requireContext(), R.color.common_icon_color) }
    /**
     * Badge bindings keyed by tab index. An entry exists only while that tab's badge is attached.
     */
    private val badgesViews = mutableMapOf<Int, BottomNavNotificationBadgeBinding>()
    // Menu item ids are the ordinals of the tab keys
    private val onTabSelectedChangeListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        val tabKey = MainMenuTabKey.values()[item.itemId]
        // A tap only requests the tab; the bar and the content change later, when selectedTab is
        // observed.
        getMainMenuViewModel().goToTab(tabKey)
        return@OnNavigationItemSelectedListener true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MainMenuFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initBottomNavigationLayout()
        // A null bundle means first creation, so the tab comes from the startup action and
        // defaults to MAIN_MENU when there is none.
        if (savedInstanceState == null) {
            val startupAction = requireActivity().intent.getSerializableExtra(ARGUMENT_KEY_STARTUP_ACTION) as? BaseMainMenuStartupAction
            // The view model keeps the action. A startup action without a tab key still falls back
            // to MAIN_MENU.
            getMainMenuViewModel().startupAction = startupAction
            val startupTabKey = startupAction?.startupTabKey ?: MAIN_MENU
            getMainMenuViewModel().goToTab(startupTabKey)
        } else {
            // Marks the saved tab without going through goToTab, so the view model posts nothing
            // and refreshes no messages.
            val currentTab = savedInstanceState.getSerializable(SAVED_STATE_KEY_CURRENT_TAB) as MainMenuTabKey
            selectedTabWithoutChangeListener(currentTab)
        }
    }

    fun initBottomNavigationLayout() {
        val menuTabItemList = getMenuTabItemList()
        // tabKeyList must be filled before any badge or selection call, since both look up indices
        // in it.
        tabKeyList = getMenuItemKeyList(menuTabItemList)
        setupTabLayout(menuTabItemList)
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed.
        observeSelectedMenuItem()
        observeWebMessageToShow()
    }

    open fun setupToolbarBackArrow() {
        UIUtil.getBaseAppCompatActivity(requireActivity()).supportActionBar?.setDisplayShowHomeEnabled(false)
        UIUtil.getBaseAppCompatActivity(requireActivity()).supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Setting selectedItemId would otherwise fire the tap listener and call goToTab again, looping
     * back through selectedTab. The listener is removed for the change and attached again
     * afterwards.
     */
    private fun selectedTabWithoutChangeListener(tabKey: MainMenuTabKey) {
        currentTabKey = tabKey
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(null)
        binding.bottomNavigationView.selectedItemId = tabKey.ordinal
        selectTabItem(currentTabKey)
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(onTabSelectedChangeListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SAVED_STATE_KEY_CURRENT_TAB, currentTabKey)
    }

    abstract fun getMenuTabItemList(): List<MainMenuTabItem>

    abstract fun getMainMenuViewModel(): BaseMainMenuViewModel

    abstract fun getTabContent(tabKey: MainMenuTabKey): Fragment?

    private fun observeSelectedMenuItem() {
        getMainMenuViewModel().selectedTab.observe(viewLifecycleOwner, { selectedTabKey ->
            selectedTabKey?.let {
                // Each observed selection resets the toolbar arrow, and subclasses may override
                // how that is done.
                setupToolbarBackArrow()
                selectedTabWithoutChangeListener(it)
                // currentTabKey was just set to the observed key, so this shows that tab's
                // content.
                showContent(currentTabKey)
            }
        })
    }

    private fun observeWebMessageToShow() {
        getMainMenuViewModel().webMessageList.observe(viewLifecycleOwner, {
            if (it != null) {
                // Copies the list into a new ArrayList before handing it to the popup; a null
                // value shows nothing.
                val messageList = ArrayList(it)
                WebMessageController.showWebMessagesPopup(requireContext(), messageList)
            }
        })
    }

    private fun getMenuItemKeyList(tabList: List<MainMenuTabItem>): List<MainMenuTabKey> {
        val keyList = mutableListOf<MainMenuTabKey>()
        for (item in tabList) {
            keyList.add(item.key)
        }
        return keyList
    }

    private fun setupTabLayout(itemList: List<MainMenuTabItem>) {
        val bottomNavigationView = binding.bottomNavigationView
        // Icon and text tints are set before items are added, and this is where both lazy colors
        // are first read.
        changeMenuItemCheckedStateColor(bottomNavigationView, selectedTabIconColor, unselectedTabIconColor)
        // Clearing first keeps repeated calls from adding duplicate items.
        binding.bottomNavigationView.menu.clear()
        for (item in itemList) {
            // Items are added in list order with no group or order value, so a tab's menu position
            // equals its list index.
            binding.bottomNavigationView.menu.add(Menu.NONE, item.id, Menu.NONE, item.label).setIcon(item.iconResId)
        }
    }

    open fun changeMenuItemCheckedStateColor(bottomNavigationView: BottomNavigationView, checkedColorHex: Int, uncheckedColorHex: Int) {
        // The unchecked state set comes first. A ColorStateList uses the first state set that
        // matches, so checked items skip it and take the second color.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val colors = intArrayOf(uncheckedColorHex, checkedColorHex)

        val csl = ColorStateList(states, colors)
        bottomNavigationView.itemIconTintList = csl
        bottomNavigationView.itemTextColor = csl
    }

    protected fun setBadgeCount(key: MainMenuTabKey, count: Int) {
        // The key must be in tabKeyList. Otherwise the index is -1, getChildAt returns null and
        // the cast throws.
        val tabIndex = tabKeyList.indexOf(key)
        // Relies on the bar's first child being its menu view, which holds one item view per tab
        // in menu order.
        val bottomNavigationMenuView = binding.bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val menuView = bottomNavigationMenuView.getChildAt(tabIndex) as BottomNavigationItemView
        // Example: a count of 3 for the tab at index 2 inflates a badge into the third item view
        // if none exists, then shows it with 3.
        createBadgeView(tabIndex, menuView, count)
        updateBadgeView(count, tabIndex)
    }

    private fun createBadgeView(tabIndex: Int, menuView: BottomNavigationItemView, count: Int) {
        // An existing badge is kept as it is; only updateBadgeView changes its count.
        if (badgesViews.containsKey(tabIndex).not()) {
            // The badge is attached to the item view when it is inflated.
            val badgeView = BottomNavNotificationBadgeBinding.inflate(layoutInflater, menuView, true)
            badgeView.notificationsBadge.setCount(count)
            badgesViews[tabIndex] = badgeView
        }
    }

    private fun updateBadgeView(count: Int, tabIndex: Int) {
        // Zero hides the badge, takes it out of its item and drops it from the map, so the next
        // nonzero count inflates a new badge view. Negative counts are shown.
        if (count == 0) {
            badgesViews[tabIndex]?.root?.setVisibility(View.GONE)
            badgesViews[tabIndex]?.root?.let { (it.parent as? ViewGroup)?.removeView(it) }
            badgesViews.remove(tabIndex)
        } else {
            badgesViews[tabIndex]?.root?.setVisibility(View.VISIBLE)
            badgesViews[tabIndex]?.notificationsBadge?.setCount(count)
        }
    }

    private fun getTabBadgeView(key: MainMenuTabKey): AppRoundBadgeView {
        val tabIndex = tabKeyList.indexOf(key)
        val menuView = binding.bottomNavigationView.getChildAt(0) as ViewGroup
        return menuView.getChildAt(tabIndex).findViewById(R.id.badgeTextView)
    }

    private fun selectTabItem(tabKey: MainMenuTabKey) {
        if (tabKeyList.contains(tabKey)) {
            val indexOfTab = tabKeyList.indexOf(tabKey)
            val menuItem = binding.bottomNavigationView.menu.getItem(indexOfTab)
        } else {
            // A key with no tab in the bar has no item to mark, so its content is shown directly.
            showContent(tabKey)
        }
    }

    private fun showContent(tabKey: MainMenuTabKey) {
        val tabContent = getTabContent(tabKey)
        if (tabContent != null) {
            // Replacing under the fixed tag keeps one tab fragment in the frame and lets later
            // lookups find it. A null content leaves the frame as it is.
            childFragmentManager.beginTransaction().replace(R.id.contentFrameLayout, tabContent, TAB_CONTENT_FRAG_TAG).commit()
        }
    }

    private fun isInHomeTab() = currentTabKey == MainMenuTabKey.MAIN_MENU

    private fun isBackHandledByChildFragment(): Boolean {
        // A content fragment that does not implement OnBackPressListener counts as not handling
        // back.
        val childFragment = childFragmentManager.findFragmentByTag(TAB_CONTENT_FRAG_TAG) as? OnBackPressListener
        return childFragment?.onBackPressed() ?: false
    }

    override fun onBackPressed(): Boolean {
        // Outside the home tab, back is always consumed. The content fragment gets the first try,
        // and otherwise the bar goes back to its first item.
        if (!isInHomeTab()) {
            if (!isBackHandledByChildFragment()) {
                // The tap listener is attached here, so this reports item id 0 to goToTab, which
                // selects the tab key with ordinal 0.
                binding.bottomNavigationView.selectedItemId = 0
                selectTabItem(MainMenuTabKey.MAIN_MENU)
            }
            return true
        }
        // In the home tab, back is left to the caller.
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val childFragment = childFragmentManager.findFragmentByTag(TAB_CONTENT_FRAG_TAG)
        // Forwards results so that the tab's content fragment gets them. Nothing happens if no
        // content fragment is present.
        childFragment?.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Permission results go the same way, to the tagged content fragment if there is one.
        childFragmentManager.findFragmentByTag(TAB_CONTENT_FRAG_TAG)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
