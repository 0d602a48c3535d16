package com.alsavia.ui.mainmenu.tabcontent.moremenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseNavigationFragment

/**
 * The start of the More tab's graphs until the client's and the agent's more menus are in the build.
 */
class MoreMenuPlaceholderFragment : BaseNavigationFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.plain_screen, container, false).apply {
            findViewById<TextView>(R.id.plainScreenTitle).setText(R.string.more_menu_title)
        }
}
