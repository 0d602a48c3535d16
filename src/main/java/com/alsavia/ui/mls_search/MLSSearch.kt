package com.alsavia.ui.mls_search

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import org.koin.android.ext.android.inject

/**
 * The search of a listing by its number: the board's own number, or the MLS number.
 */
class MLSSearch : BaseAppCompatActivity() {
    private val getCurrentBoardInteractor: GetCurrentBoardInteractor by inject()

    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(if (getCurrentBoardInteractor.execute()?.isBelvero == true) R.string.belvero_search_title else R.string.mls_search_title)
        findViewById<TextView>(R.id.plainScreenTitle).text = title
    }
}
