package com.alsavia.ui.mainmenu.tabcontent.moremenu

import com.alsavia.R
import com.alsavia.ui.common.PlainScreenFragment

/**
 * The push notification settings.
 */
class PushConfigFragment : PlainScreenFragment(R.string.push_config_title)
