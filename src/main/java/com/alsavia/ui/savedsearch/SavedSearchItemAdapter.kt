/*
 * Lists saved searches in rows of the given layout, setting each row's text to the search's name;
 * a null item or name leaves the row empty.
 */
package com.alsavia.ui.savedsearch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.alsavia.data.SavedSearch

/** A row per saved search: its name, checkable in delete mode. */
class SavedSearchItemAdapter(context: Context, resource: Int, savedSearches: ArrayList<SavedSearch>) :
    ArrayAdapter<SavedSearch>(context, resource, savedSearches) {

    /**
     * The row layout must be a bare TextView for this cast.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = getItem(position)?.name }
}
