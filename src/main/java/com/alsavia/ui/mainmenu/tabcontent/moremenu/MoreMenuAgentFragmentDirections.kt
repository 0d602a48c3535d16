/*
 * Gives the agent More menu its navigation targets. Each factory wraps one action id from R in an
 * ActionOnlyNavDirections, which carries no arguments, ready to pass to a NavController. The
 * private constructor leaves the companion as the only way in.
 */
package com.alsavia.ui.mainmenu.tabcontent.moremenu

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alsavia.R

/** The actions of moreMenuAgentFragment in more_menu_agent_nav_graph, in the shape Safe Args gives. */
class MoreMenuAgentFragmentDirections private constructor() {
    companion object {
        fun actionMoreMenuFragmentToAgentMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreMenuFragment_to_agentMainFragment)

        fun actionMoreMenuFragmentToCalculatorFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreMenuFragment_to_calculatorFragment)

        fun actionMoreMenuFragmentToSettingNavGraph(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreMenuFragment_to_settingNavGraph)

        fun actionMoreMenuFragmentToSupportFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreMenuFragment_to_supportFragment)
    }
}
