package com.alsavia.ui.mainmenu.startupaction

import com.alsavia.ui.mainmenu.MainMenuTabKey
import java.io.Serializable

/**
 * What the main menu does when it opens: the tab it starts on, if not the default one.
 */
open class BaseMainMenuStartupAction(val startupTabKey: MainMenuTabKey? = null) : Serializable
