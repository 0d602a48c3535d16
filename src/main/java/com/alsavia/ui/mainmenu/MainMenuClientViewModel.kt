package com.alsavia.ui.mainmenu

import com.alsavia.ui.message.WebMessageController

class MainMenuClientViewModel(webMessageController: WebMessageController) : BaseMainMenuViewModel(webMessageController)
