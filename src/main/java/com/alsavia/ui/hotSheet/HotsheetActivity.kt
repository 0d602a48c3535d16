package com.alsavia.ui.hotSheet

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/**
 * The hot sheet: the recent changes of the market.
 */
class HotsheetActivity : BaseAppCompatActivity() {
    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.hotsheet_title)
        findViewById<TextView>(R.id.plainScreenTitle).text = title
    }
}
