package com.alsavia.ui.search

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/**
 * The search form, opened in a search mode (VIEWMODE) with the criteria to start from.
 */
class SearchActivity : BaseAppCompatActivity() {
    enum class IntentKey {
        VIEWMODE,
        INITIAL_SEARCH_CRITERIA;

        val key: String = name
    }

    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.menu_advanced_search)
        findViewById<TextView>(R.id.plainScreenTitle).text = title
    }
}
