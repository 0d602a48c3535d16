/*
 * Builds the comparables screen in code rather than from a layout. It creates a padded vertical
 * column inside a ScrollView, with one LabelValueRowLayout per criterion of the ComparableConfig
 * passed in the fragment's arguments.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.alsavia.R
import com.alsavia.data.ComparableConfig
import com.alsavia.ui.common.PlainScreenFragment
import com.alsavia.ui.common.component.LabelValueRowLayout

/**
 * The comparables settings: each criterion of the comparable config it is opened with, by name, under its value.
 */
class ComparablesFragment : PlainScreenFragment(R.string.settings_comparables_title) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Converts 16 dp to pixels; at a density of 2.0 this is 32 px, used on all four sides.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        @Suppress("DEPRECATION")
        val config = requireArguments().getSerializable("comparableConfig") as ComparableConfig
        // Sorting by key gives a stable order by name; for example, criteria {"b": "1", "a": "2"}
        // become rows a then b.
        config.criteria.toSortedMap().forEach { (name, value) ->
            rows.addView(LabelValueRowLayout(inflater.context, null).apply {
                label = name
                this.value = value
            })
        }
        // The ScrollView lets a long list of criteria scroll.
        return ScrollView(inflater.context).apply { addView(rows) }
    }
}
