/*
 * Gives the client More menu its navigation targets, one argument-free ActionOnlyNavDirections per
 * action id. Unlike the agent set, it has push-config and preferences actions and no
 * settings-graph action. The private constructor means only the companion is used.
 */
package com.alsavia.ui.mainmenu.tabcontent.moremenu

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alsavia.R

/** The actions of moreMenuClientFragment in more_menu_client_nav_graph, in the shape Safe Args gives. */
class MoreMenuClientFragmentDirections private constructor() {
    companion object {
        fun actionMoreMenuFragmentToCalculatorFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreMenuFragment_to_calculatorFragment)

        fun actionMoreMenuFragmentToAgentMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreMenuFragment_to_agentMainFragment)

        fun actionMoreMenuFragmentToPushConfigFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreMenuFragment_to_pushConfigFragment)

        fun actionMoreMenuFragmentToPreferencesFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreMenuFragment_to_preferencesFragment)

        fun actionMoreMenuFragmentToSupportFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreMenuFragment_to_supportFragment)
    }
}
