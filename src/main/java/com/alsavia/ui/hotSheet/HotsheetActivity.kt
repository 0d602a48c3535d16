/*
 * Inflates one row per HotsheetType, keeping each row's count view in a map. It then fills every
 * count from a hot-sheet listing search inside a single request, one call per type in turn. The
 * count searches and the results screen opened by a tap both build their criteria from
 * boardCriteria, so they share the board filter.
 */
package com.alsavia.ui.hotSheet

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.alsavia.R
import com.alsavia.network.GetListingsRequest
import com.alsavia.network.ListingSearchService
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.common.request
import com.alsavia.ui.search.results.SearchResultsActivity
import com.quanelor.data.hotsheet.HotsheetType
import com.quanelor.data.search.SearchMode
import com.quanelor.interactor.board.GetCurrentBoardInteractor
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.remotedatasource.getrequests.listings.GetListingsCommon.RequestKey
import org.koin.android.ext.android.inject

/**
 * The hot sheet: the recent changes of the market, one entry a type with the count of the current board's listings
 * from the back end. An entry opens its listings.
 */
class HotsheetActivity : BaseAppCompatActivity() {
    private val serviceFactory: ServiceFactory by inject()
    private val getCurrentBoardInteractor: GetCurrentBoardInteractor by inject()

    override fun getActivityLayout() = R.layout.hot_sheet_activity

    /** The current board's listings; all boards' while none is chosen. */
    private val boardCriteria: HashMap<String, Any>
        get() = HashMap<String, Any>().apply { getCurrentBoardInteractor.execute()?.let { put(RequestKey.BOARD_ID.key, it.id) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.hotsheet_title)
        val list = findViewById<LinearLayout>(R.id.hotsheetList)
        // associateWith keeps enum order, so rows appear and are counted in declaration order.
        val counts = HotsheetType.values().associateWith { type ->
            val row = layoutInflater.inflate(R.layout.hotsheet_info_item, list, false)
            row.findViewById<TextView>(R.id.hotsheetTypeTextView).setText(label(type))
            row.setOnClickListener { open(type) }
            list.addView(row)
            row.findViewById<TextView>(R.id.hotsheetCountTextView)
        }
        request {
            val service = serviceFactory.create(ListingSearchService::class.java)
            // Each type gets a fresh map from boardCriteria, so one type's key never carries into
            // another type's search.
            counts.forEach { (type, countView) ->
                val criteria = boardCriteria.apply { put(RequestKey.HOTSHEET_TYPE.key, type.name) }
                // A missing body shows a count of 0.
                countView.text = (service.getListings(GetListingsRequest(SearchMode.HOT_SHEET, criteria)).body?.totalCount ?: 0).toString()
            }
        }
    }

    /**
     * An exhaustive when: a new HotsheetType will not compile until it gets a label.
     */
    private fun label(type: HotsheetType) = when (type) {
        HotsheetType.NEW_LISTINGS -> R.string.hotsheet_new_listings
        HotsheetType.PRICE_CHANGES -> R.string.hotsheet_price_changes
    }

    private fun open(type: HotsheetType) {
        // The results screen gets the board criteria without the type key; the type travels as its
        // own extra.
        startActivity(Intent(this, SearchResultsActivity::class.java)
            .putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.HOT_SHEET)
            .putExtra(SearchResultsActivity.IntentKey.HOTSHEET_TYPE.key, type)
            .putExtra(SearchResultsActivity.IntentKey.INITIAL_SEARCH_CRITERIA.key, boardCriteria))
    }
}
