/*
 * Drives the contextual action bar over the cart list's selection. Creating the mode inflates its
 * menu, sets the title and registers an observer on the adapter's tracker, so each selection
 * change retitles the live mode. Select-all and delete go to their injected actions. Delete
 * finishes the mode after its confirmation; leaving the mode by any path drops the mode reference.
 */
package com.alsavia.ui.contact.cart.cartlist

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.selection.SelectionTracker
import com.alsavia.R
import com.alsavia.ui.contact.cart.cartlist.actions.DeleteAction
import com.alsavia.ui.contact.cart.cartlist.actions.SelectAllAction
import com.alsavia.ui.utils.dialog.YesNoDialog

/**
 * The selection's action mode: its title counts the selected carts; select all, and delete after a confirmation.
 * Started for deletion, it first asks to select; leaving it clears the selection.
 */
class CartListActionModeCallback(
    private val context: Context,
    private val selectAllAction: SelectAllAction,
    private val deleteAction: DeleteAction,
    private val adapter: CartListAdapter,
    private val initialActionMode: InitialActionMode,
    fragmentManager: FragmentManager,
) : ActionMode.Callback {

    /**
     * Retitles the live mode on each selection change; while no mode is alive, mode is null and
     * the change is ignored.
     */
    private val countObserver = object : SelectionTracker.SelectionObserver<Long>() {
        override fun onSelectionChanged() {
            mode?.title = title()
        }
    }
    private var mode: ActionMode? = null

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        this.mode = mode
        mode.menuInflater.inflate(R.menu.cart_list_action_mode, menu)
        mode.title = title()
        adapter.selectionTracker.addObserver(countObserver)
        return true
    }

    /**
     * Returning false tells the framework the menu was not changed; the title is kept current by
     * the observer instead.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_select_all_carts -> selectAllAction.execute()
            // With nothing selected, no dialog opens, yet the click still counts as handled.
            R.id.menu_delete_selected_carts -> if (deleteAction.selectedCount > 0) {
                YesNoDialog().create(context, null, context.getString(R.string.cart_list_delete_confirmation), {
                    deleteAction.execute()
                    mode.finish()
                })
            }
            else -> return false
        }
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        this.mode = null
        adapter.selectionTracker.clearSelection()
    }

    private fun title(): String {
        val count = adapter.selectionTracker.selection.size()
        // Example: entered for deletion with 0 selected, the title asks to select; with 3
        // selected, or in the default mode with 0, it is the plural count string.
        return if (count == 0 && initialActionMode == InitialActionMode.DELETE) context.getString(R.string.cart_list_select_to_delete)
        else context.resources.getQuantityString(R.plurals.cart_list_selected, count, count)
    }

    companion object {
        enum class InitialActionMode { DEFAULT, DELETE }
    }
}
