package com.alsavia.ui.mainmenu.tabcontent.settingsmenu

import com.alsavia.R
import com.alsavia.ui.common.PlainScreenFragment

/**
 * The general preferences.
 */
class PreferencesFragment : PlainScreenFragment(R.string.settings_preferences_title)
