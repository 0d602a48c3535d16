/*
 * Inflates the plain screen layout and puts the constructor's string resource in its title view
 * and in the app bar.
 */
package com.alsavia.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.alsavia.R
import com.alsavia.ui.utils.UIUtil

/**
 * A screen that shows only its title, in the page and in the app bar.
 */
open class PlainScreenFragment(@StringRes private val titleResId: Int) : BaseNavigationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.plain_screen, container, false).apply {
            findViewById<TextView>(R.id.plainScreenTitle).setText(titleResId)
        }

    override fun onResume() {
        super.onResume()
        // Set on each resume rather than once, so the title comes back whenever this screen
        // returns to the front.
        UIUtil.setActionBarTitle(activity, getString(titleResId))
    }
}
