/*
 * Hosts the settings screens as a navigation host that loads the settings navigation graph when
 * first created.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu

import androidx.navigation.fragment.NavHostFragment
import com.alsavia.R

/**
 * The settings screens, from the settings list.
 */
class SettingsContainerFragment : NavHostFragment() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the host restores its graph and back stack, and
        // setting the graph again would reset them.
        if (savedInstanceState == null) navController.setGraph(R.navigation.setting_nav_graph)
    }
}
