/*
 * Shows the technical support page as a plain screen titled with the support title string.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu

import com.alsavia.R
import com.alsavia.ui.common.PlainScreenFragment

/**
 * The technical support page.
 */
class SupportFragment : PlainScreenFragment(R.string.settings_support_title) {
    companion object {
        fun newInstance() = SupportFragment()
    }
}
