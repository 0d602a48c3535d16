/*
 * Builds the navigation actions that lead from the settings list to three destinations. Two carry
 * no arguments, and the comparables action carries a ComparableConfig in its argument bundle.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alsavia.R
import com.alsavia.data.ComparableConfig

/** The actions of settingsFragment in setting_nav_graph, in the shape Safe Args gives. */
class SettingsFragmentDirections private constructor() {
    /**
     * A data class, so two actions with equal configs compare equal. The bundle is rebuilt on each
     * read and holds the config under "comparableConfig", which the destination must read with
     * that same key.
     */
    private data class ActionSettingsFragmentToComparablesFragment(val comparableConfig: ComparableConfig) : NavDirections {
        override val actionId = R.id.action_settingsFragment_to_comparablesFragment
        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("comparableConfig", comparableConfig) }
    }

    /**
     * The only entry point, since the private constructor allows no instances.
     */
    companion object {
        fun actionSettingsFragmentToPushConfigFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_pushConfigFragment)

        fun actionSettingsFragmentToComparablesFragment(comparableConfig: ComparableConfig): NavDirections =
            ActionSettingsFragmentToComparablesFragment(comparableConfig)

        fun actionSettingsFragmentToPreferencesFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_preferencesFragment)
    }
}
