package com.alsavia.ui.lead

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/**
 * The form where a client becomes a lead of the agent.
 */
class CreateLeadActivity : BaseAppCompatActivity() {
    enum class IntentKey {
        SHOW_MAIN_MENU_ON_NEXT,
        IS_MENU_DIRTY;

        val key: String
            get() = name
    }

    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.create_lead_title)
        findViewById<TextView>(R.id.plainScreenTitle).text = title
    }
}
