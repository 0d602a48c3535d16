/*
 * Drives the contextual action bar over the open house list. The title counts the adapter's
 * selection, the menu either selects every row or asks before deleting the selected ones, and
 * leaving the mode clears the selection. Every handled click rebinds the list and invalidates the
 * mode, so onPrepareActionMode recomputes the title.
 */
package com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.FragmentManager
import com.alsavia.R
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist.actions.DeleteAction
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist.actions.SelectAllAction
import com.alsavia.ui.utils.dialog.YesNoDialog

/**
 * The action mode of the open-house selection: select all, and delete the selected ones once the user confirms.
 * Started from the delete menu item, it asks first for the open houses to delete.
 */
class OpenHouseListActionModeCallback(
    private val context: Context,
    private val selectAllAction: SelectAllAction,
    private val deleteAction: DeleteAction,
    private val adapter: OpenHouseListAdapter,
    private val initialActionMode: InitialActionMode,
    private val supportFragmentManager: FragmentManager,
) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.listing_edit_open_house_action_mode, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val count = adapter.selectionTracker.selection.size()
        // With nothing selected, a mode started from delete asks the user to pick rows. Otherwise,
        // including zero in the default mode, the title shows the plural count.
        mode.title = if (count == 0 && initialActionMode == InitialActionMode.DELETE) {
            context.getString(R.string.listing_edit_openhouse_select_to_delete)
        } else {
            context.resources.getQuantityString(R.plurals.listing_edit_openhouse_selected, count, count)
        }
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_select_all_open_houses -> selectAllAction.execute()
            // Does nothing with an empty selection or while the fragment manager's state is saved.
            // The dialog's callback deletes and closes the mode only after the user confirms.
            R.id.menu_delete_selected_open_houses -> if (deleteAction.getSelectedOpenHouses().isNotEmpty() && !supportFragmentManager.isStateSaved) {
                YesNoDialog().create(context, null, context.getString(R.string.listing_edit_openhouse_delete_confirmation), {
                    deleteAction.execute()
                    mode.finish()
                })
            }
            else -> return false
        }
        // Reached after either handled item, even before the delete dialog has been answered.
        adapter.notifyDataSetChanged()
        mode.invalidate()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Leaving the mode by any path clears the selection, so the next mode starts empty.
        adapter.selectionTracker.clearSelection()
        adapter.notifyDataSetChanged()
    }

    companion object {
        enum class InitialActionMode { DEFAULT, DELETE }
    }
}
