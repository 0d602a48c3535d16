package com.alsavia.ui.savedsearch

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/**
 * The user's saved searches.
 */
class SavedSearchActivity : BaseAppCompatActivity() {
    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.menu_saved_searches)
        findViewById<TextView>(R.id.plainScreenTitle).text = title
    }
}
