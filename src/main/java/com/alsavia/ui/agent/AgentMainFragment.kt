package com.alsavia.ui.agent

import com.alsavia.R
import com.alsavia.ui.common.PlainScreenFragment

/**
 * The list of agents.
 */
class AgentMainFragment : PlainScreenFragment(R.string.agent_list_title)
