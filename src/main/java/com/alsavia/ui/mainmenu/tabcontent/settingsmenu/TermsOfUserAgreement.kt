/*
 * Shows the terms of use text in the plain screen layout, under the terms title.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/**
 * The terms of use the user agreed to.
 */
class TermsOfUserAgreement : BaseAppCompatActivity() {
    enum class IntentKey {
        SHOW_TERMS_IN_SETTINGS;

        /**
         * The extra's key is the constant's own name, for example "SHOW_TERMS_IN_SETTINGS".
         */
        val key: String
            get() = name
    }

    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.more_menu_item_terms_user_agreement)
        // The layout's title view shows the terms body text here, not a title.
        findViewById<TextView>(R.id.plainScreenTitle).setText(R.string.terms_user_agreement_text)
    }
}
