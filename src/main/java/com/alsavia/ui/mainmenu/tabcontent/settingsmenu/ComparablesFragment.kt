package com.alsavia.ui.mainmenu.tabcontent.settingsmenu

import com.alsavia.R
import com.alsavia.ui.common.PlainScreenFragment

/**
 * The comparables settings, opened with the comparable config as its argument.
 */
class ComparablesFragment : PlainScreenFragment(R.string.settings_comparables_title)
