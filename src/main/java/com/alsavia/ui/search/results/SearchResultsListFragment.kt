/*
 * Shows search results as a vertical list of rows drawn by an inner adapter. The base fragment
 * pushes new results through notifyListingsSearchResultsChanged, which swaps the adapter's list,
 * redraws every row and shows or hides the empty text. notifyLoading toggles the progress bar. A
 * click on a row asks the shared callback to open that listing in its expanded state.
 */
package com.alsavia.ui.search.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsavia.R
import com.quanelor.data.listing.ListingSummary
import com.quanelor.data.search.results.ListingSearchResults
import java.text.NumberFormat

/**
 * The results as a list; a row opens its listing. No listing found shows the empty text.
 */
class SearchResultsListFragment : SearchResultsBaseFragment() {

    /**
     * One adapter lives as long as the fragment, so a recreated view reattaches to the results it
     * already holds.
     */
    private val adapter = ListingAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.search_results_listings_list_frag, container, false).apply {
            findViewById<RecyclerView>(R.id.listingsRecyclerView).let {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapter
            }
        }

    /**
     * Reads the adapter's current list, which stays empty until the first results arrive.
     */
    val listings: List<ListingSummary> get() = adapter.listings

    override fun notifyListingsSearchResultsChanged(listingSearchResults: ListingSearchResults) {
        adapter.listings = listingSearchResults.listings
        adapter.notifyDataSetChanged()
        // requireView throws when no view exists, so results must arrive while the view is
        // created.
        requireView().findViewById<View>(R.id.emptyResultsTextView).visibility =
            if (listingSearchResults.listings.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun notifyLoading(pHideUi: Boolean) {
        // True shows the progress bar and false hides it; with no view this does nothing.
        view?.findViewById<View>(R.id.listingsProgressBar)?.visibility = if (pHideUi) View.VISIBLE else View.GONE
    }

    override fun onFilterCountChanged(filterCount: Int) {}

    private inner class ListingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var listings: List<ListingSummary> = emptyList()

        override fun getItemCount() = listings.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.search_results_listing_item, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val listing = listings[position]
            with(holder.itemView) {
                // With no price the text is empty. Otherwise the price is shown in the default
                // locale's currency without decimals, so 450000 in a US locale gives "$450,000".
                findViewById<TextView>(R.id.listingPriceTextView).text = listing.price?.let { NumberFormat.getCurrencyInstance().apply { maximumFractionDigits = 0 }.format(it) }
                // Missing parts are dropped: address "12 Elm St" with no city gives "12 Elm St",
                // and with both missing the text is empty.
                findViewById<TextView>(R.id.listingAddressTextView).text = listOfNotNull(listing.address, listing.city).joinToString(", ")
                // Missing room counts show as 0, and a missing type or status shows as empty text.
                findViewById<TextView>(R.id.listingDetailsTextView).text = context.getString(
                    R.string.search_results_listing_details, listing.propertyType.orEmpty(), listing.bedrooms ?: 0, listing.bathrooms ?: 0, listing.status.orEmpty()
                )
                setOnClickListener { mCallback?.openListingView(listing, ListingOpenStartState.EXPANDED) }
            }
        }
    }
}
