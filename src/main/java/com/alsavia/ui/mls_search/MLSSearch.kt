/*
 * Takes a listing number from a text field and opens the search results screen in MLS mode, with
 * that number as the only initial criterion. The keyboard action and the search button run the
 * same check. The title and the field's hint depend on whether the current board is Belvero.
 */
package com.alsavia.ui.mls_search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.search.results.SearchResultsActivity
import com.quanelor.data.search.SearchMode
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import com.quanelor.remotedatasource.getrequests.listings.GetListingsCommon.RequestKey
import org.koin.android.ext.android.inject

/**
 * The search of a listing by its number: the board's own number, or the MLS number. An empty number searches
 * nothing and says so.
 */
class MLSSearch : BaseAppCompatActivity() {
    private val getCurrentBoardInteractor: GetCurrentBoardInteractor by inject()

    override fun getActivityLayout() = R.layout.mls_search_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null board and a false flag both give the MLS title.
        title = getString(if (getCurrentBoardInteractor.execute()?.isBelvero == true) R.string.belvero_search_title else R.string.mls_search_title)
        val numberField = findViewById<EditText>(R.id.mlsNumberEditText)
        // The hint reuses the title chosen just above.
        numberField.hint = title
        // Every editor action runs the search and returns true to consume the event.
        numberField.setOnEditorActionListener { _, _, _ -> search(numberField); true }
        findViewById<View>(R.id.mlsSearchButton).setOnClickListener { search(numberField) }
    }

    private fun search(numberField: EditText) {
        // Trimmed, so a field holding only spaces such as "  " counts as empty and shows the
        // missing-number error instead of searching.
        val number = numberField.text.toString().trim()
        if (number.isEmpty()) {
            numberField.error = getString(R.string.mls_search_number_missing)
            return
        }
        // The criteria map has one entry, from the MLS number key to the trimmed number. A HashMap
        // is Serializable, so it can travel as an extra.
        startActivity(Intent(this, SearchResultsActivity::class.java)
            .putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.MLS)
            .putExtra(SearchResultsActivity.IntentKey.INITIAL_SEARCH_CRITERIA.key, hashMapOf(RequestKey.MLS_NUMBER.key to number)))
    }
}
