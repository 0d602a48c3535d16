/*
 * Puts one saved-search fragment per available type into a single container, tagged by the type's
 * name, with only the first one shown. The tab row switches which fragment is visible and appears
 * only when there are two types. The visible fragment gets the menu's delete item and the action
 * mode's delete. The listener methods open that mode and retitle it with the selection count.
 * Switching tabs first ends any open mode.
 */
package com.alsavia.ui.savedsearch

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.ActionMode
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.utils.matrix.MatrixUtil
import com.google.android.material.tabs.TabLayout

/**
 * The user's saved searches, and on a second tab its matrix searches when the user may see them. A long press or
 * the delete item starts the multi-select delete mode of the saved searches.
 */
class SavedSearchActivity : BaseAppCompatActivity(), SavedSearchFragmentListener {

    private var actionMode: ActionMode? = null

    override fun getActivityLayout() = R.layout.save_search_main

    /**
     * Recomputed from the matrix flag on each use; tab positions index into it, so its order must
     * match the tab labels added in onCreate.
     */
    private val types get() = if (MatrixUtil.isMatrixSavedSearchEnabled()) SavedSearchType.values().toList() else listOf(SavedSearchType.SAVED_SEARCH)

    val currentFragment: SavedSearchFragment?
        get() = types.map { supportFragmentManager.findFragmentByTag(it.name) as SavedSearchFragment? }.firstOrNull { it?.isHidden == false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.menu_saved_searches)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                // Index 0 stays visible and each later type starts hidden; commitNow makes the
                // fragments findable by tag at once.
                types.forEachIndexed { index, type ->
                    val fragment = SavedSearchFragment.newInstance(type)
                    add(R.id.savedSearchContainer, fragment, type.name)
                    if (index > 0) hide(fragment)
                }
            }.commitNow()
        }
        findViewById<TabLayout>(R.id.savedSearchTabLayout).apply {
            visibility = if (types.size > 1) View.VISIBLE else View.GONE
            if (types.size > 1) {
                addTab(newTab().setText(R.string.save_search_tab_saved))
                addTab(newTab().setText(R.string.save_search_tab_matrix))
            }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = showTab(types[tab.position])
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }

    private fun showTab(shown: SavedSearchType) {
        actionMode?.finish()
        supportFragmentManager.beginTransaction().apply {
            types.forEach { type ->
                val fragment = supportFragmentManager.findFragmentByTag(type.name)!!
                if (type == shown) show(fragment) else hide(fragment)
            }
        }.commitNow()
        // The delete item depends on which fragment is visible, so the menu is rebuilt.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (currentFragment?.isMatrix == false) menu.add(Menu.NONE, R.id.deleteSavedSearchesMenuItem, Menu.NONE, R.string.save_search_delete)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.deleteSavedSearchesMenuItem) return super.onOptionsItemSelected(item)
        currentFragment?.startDeleteMode()
        return true
    }

    override fun enableDeleteMode() {
        // An open mode is kept, so repeated calls do not stack modes.
        actionMode = actionMode ?: startSupportActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.add(Menu.NONE, R.id.deleteSavedSearchesMenuItem, Menu.NONE, R.string.save_search_delete)
                return true
            }

            // false: the menu is not changed after creation.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                currentFragment?.delete()
                // Ending the mode runs onDestroyActionMode, which resets the selection.
                mode.finish()
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                // Clearing the field lets the next enableDeleteMode start a new mode.
                actionMode = null
                currentFragment?.resetSelection()
            }
        })
    }

    override fun nbItemSelectedChanged(nbItemSelected: Int) {
        // Only an open mode is retitled; e.g. 3 selected gives the plural text for 3.
        actionMode?.title = resources.getQuantityString(R.plurals.save_search_selected_count, nbItemSelected, nbItemSelected)
    }
}
