package com.alsavia.ui.mainmenu

import com.alsavia.ui.common.SettingsHelper

object MainMenuUtil {
    /** Whether the client's application is linked to an agent (by the agent's access code). */
    @JvmStatic
    fun isLinkedToAgent(): Boolean = !SettingsHelper.getPublicClientAgentId().isNullOrEmpty()
}
