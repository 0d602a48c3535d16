/*
 * Shows the social network tour as a plain screen whose text says whether the account is
 * connected, based on the IS_CONNECTED boolean extra.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu.socialNetwork

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/**
 * The tour of the agent's social networks, saying whether Facebook is connected.
 */
class SocialNetworkViewTourActivity : BaseAppCompatActivity() {
    enum class IntentKey {
        IS_CONNECTED;

        /**
         * The extra's key is the constant's name, "IS_CONNECTED".
         */
        val key: String
            get() = name
    }

    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.social_network_view_tour_title)
        // A missing extra reads as false, so the not-connected text is shown.
        val connected = intent.getBooleanExtra(IntentKey.IS_CONNECTED.key, false)
        findViewById<TextView>(R.id.plainScreenTitle)
            .setText(if (connected) R.string.social_network_connected else R.string.social_network_not_connected)
    }
}
