/*
 * Shows the branding tour as a plain screen whose only text is the tour's title.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/**
 * The tour of the agent's branding and listing sharing.
 */
class BrandingViewTourActivity : BaseAppCompatActivity() {
    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.branding_view_tour_title)
        // Reads back the title set just above, so the window title and the on-screen text are the
        // same string.
        findViewById<TextView>(R.id.plainScreenTitle).text = title
    }
}
