/*
 * Advanced search form with a checkbox per listing-status group, price and living-area ranges, a
 * municipality picked on the suggestion screen and a free address. Remote configuration shows or
 * hides the living-area and address rows. fill writes a map of request keys into the form, taken
 * from saved state, else from the criteria in the intent, else from the last search when it is to
 * be remembered. criteria reads the form back into such a map. Search stores that map as the last
 * search and opens the results with it and the intent's mode.
 */
package com.alsavia.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.common.extensionfunctions.toStatusKeys
import com.alsavia.ui.search.results.SearchResultsActivity
import com.alsavia.ui.search.results.SearchResultsFragment
import com.alsavia.ui.search.suggestion.SearchSuggestionActivity
import com.alsavia.ui.search.suggestion.SearchSuggestionFragment
import com.google.gson.Gson
import com.quanelor.data.listing.listingstatus.ListingStatusGroupType
import com.quanelor.data.search.SearchMode
import com.quanelor.data.search.suggestion.Emplacement
import com.quanelor.datasource.local.search.lastsearch.config.LastSearchConfigLocalDataSource
import com.quanelor.datasource.remote.search.criteriavisibilities.IsLivingAreaSearchCriteriaInvisibleRemoteDataSource
import com.quanelor.interactor.remoteconfig.IsSearchCriteriaAddressAllowedInteractor
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastAdvancedSearchInteractor
import com.quanelor.remotedatasource.getrequests.listings.GetListingsCommon.RequestKey
import org.koin.android.ext.android.inject

/**
 * The search form, opened in a search mode (VIEWMODE) with the criteria to start from: the statuses, the price and
 * living-area ranges, the municipality and the address. Search opens the results of what was filled in.
 */
class SearchActivity : BaseAppCompatActivity() {
    enum class IntentKey {
        VIEWMODE,
        INITIAL_SEARCH_CRITERIA;

        /**
         * The extra's key is the constant's own name.
         */
        val key: String = name
    }

    private val isSearchCriteriaAddressAllowedInteractor: IsSearchCriteriaAddressAllowedInteractor by inject()
    private val isLivingAreaSearchCriteriaInvisibleRemoteDataSource: IsLivingAreaSearchCriteriaInvisibleRemoteDataSource by inject()
    private val getRememberLastAdvancedSearchInteractor: GetRememberLastAdvancedSearchInteractor by inject()
    private val lastSearchConfigLocalDataSource: LastSearchConfigLocalDataSource by inject()
    private var municipality: String? = null

    /**
     * Each request key with its field; fill and criteria both walk this list, so an entry here is
     * both written and read.
     */
    private val numberFields = listOf(
        RequestKey.MIN_PRICE to R.id.searchMinPriceEditText,
        RequestKey.MAX_PRICE to R.id.searchMaxPriceEditText,
        RequestKey.MIN_LIVING_AREA to R.id.searchMinLivingAreaEditText,
        RequestKey.MAX_LIVING_AREA to R.id.searchMaxLivingAreaEditText,
    )

    override fun getActivityLayout() = R.layout.search_main

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.menu_advanced_search)
        val statuses = findViewById<LinearLayout>(R.id.searchStatusesLayout)
        // Each box carries its status group as its tag; statusBoxes later casts every child of
        // this layout to CheckBox.
        ListingStatusGroupType.values().forEach { type ->
            statuses.addView(CheckBox(this).apply { text = getString(label(type)); tag = type })
        }
        findViewById<View>(R.id.searchLivingAreaLayout).visibility =
            if (isLivingAreaSearchCriteriaInvisibleRemoteDataSource.get()) View.GONE else View.VISIBLE
        findViewById<View>(R.id.searchAddressLayout).visibility =
            if (isSearchCriteriaAddressAllowedInteractor.execute()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.searchMunicipalityTextView).setOnClickListener { pickMunicipality() }
        findViewById<View>(R.id.searchButton).setOnClickListener { search() }
        // Saved state comes before initial criteria, so the form survives recreation.
        fill(savedInstanceState?.getSerializable(CRITERIA_STATE) as Map<String, Any?>? ?: initialCriteria())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only what criteria keeps is saved, so hidden or blank fields come back empty.
        outState.putSerializable(CRITERIA_STATE, criteria())
    }

    private fun label(type: ListingStatusGroupType) = when (type) {
        ListingStatusGroupType.ACTIVE -> R.string.search_status_active
        ListingStatusGroupType.SOLD -> R.string.search_status_sold
        ListingStatusGroupType.EXPIRED -> R.string.search_status_expired
    }

    private val statusBoxes: List<CheckBox>
        get() = findViewById<LinearLayout>(R.id.searchStatusesLayout).let { layout -> (0 until layout.childCount).map { layout.getChildAt(it) as CheckBox } }

    /** The criteria passed, else the last ones searched while they are to be remembered. */
    @Suppress("UNCHECKED_CAST")
    private fun initialCriteria(): Map<String, Any?> =
        intent.getSerializableExtra(IntentKey.INITIAL_SEARCH_CRITERIA.key) as Map<String, Any?>?
            ?: lastSearch.takeIf { getRememberLastAdvancedSearchInteractor.execute() }
            ?: emptyMap()

    @Suppress("UNCHECKED_CAST")
    private var lastSearch: Map<String, Any?>?
        get() = lastSearchConfigLocalDataSource.getLastAdvancedSearch()?.let { Gson().fromJson(it, HashMap::class.java) as Map<String, Any?> }
        set(value) = lastSearchConfigLocalDataSource.setLastAdvancedSearch(Gson().toJson(value))

    private fun fill(criteria: Map<String, Any?>) {
        val statuses = criteria[RequestKey.STATUSES.key] as List<*>? ?: emptyList<Any>()
        // A box is checked only when all of its group's status keys are listed; e.g. a group of
        // two keys with one listed stays unchecked.
        statusBoxes.forEach { it.isChecked = statuses.containsAll((it.tag as ListingStatusGroupType).toStatusKeys()) }
        // Numbers are read as Number because Gson gives JSON numbers back as Double; 250000.0
        // becomes "250000", and a missing key clears the field.
        numberFields.forEach { (key, id) -> findViewById<EditText>(id).setText((criteria[key.key] as Number?)?.toLong()?.toString()) }
        showMunicipality(criteria[RequestKey.MUNICIPALITY.key] as String?)
        findViewById<EditText>(R.id.searchAddressEditText).setText(criteria[RequestKey.ADDRESS.key] as String?)
    }

    /** What is filled in, leaving out the fields that are hidden or empty. */
    private fun criteria() = HashMap<String, Any>().apply {
        // Checked groups expand to their status keys, copied into an ArrayList so the map stays
        // Serializable for the bundle and the intent.
        val statuses = statusBoxes.filter { it.isChecked }.flatMap { (it.tag as ListingStatusGroupType).toStatusKeys() }
        if (statuses.isNotEmpty()) put(RequestKey.STATUSES.key, ArrayList(statuses))
        // Text that is not a whole number, such as "12.5" or "12k", is left out.
        numberFields.forEach { (key, id) -> text(id)?.toLongOrNull()?.let { put(key.key, it) } }
        // The municipality comes from the field, not from its text view.
        municipality?.let { put(RequestKey.MUNICIPALITY.key, it) }
        text(R.id.searchAddressEditText)?.let { put(RequestKey.ADDRESS.key, it) }
    }

    /**
     * Null when the field or any ancestor is not shown, or when it is blank after trimming.
     */
    private fun text(id: Int) = findViewById<EditText>(id).takeIf { it.isShown }?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }

    private fun search() {
        val criteria = criteria()
        // Stored before the results open, so the next visit can start from it.
        lastSearch = criteria
        startActivity(Intent(this, SearchResultsActivity::class.java)
            .putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, intent.getSerializableExtra(IntentKey.VIEWMODE.key) ?: SearchMode.ADVANCED)
            .putExtra(SearchResultsActivity.IntentKey.INITIAL_SEARCH_CRITERIA.key, criteria))
    }

    @Suppress("DEPRECATION")
    private fun pickMunicipality() {
        // No emplacements are preselected, and suggestions start within the default bounds.
        startActivityForResult(Intent(this, SearchSuggestionActivity::class.java)
            .putExtras(SearchSuggestionActivity.getBundle(emptyList(), SearchResultsFragment.DEFAULT_SUGGESTION_BOUNDS)), REQUEST_CODE_MUNICIPALITY)
    }

    /** The first area picked is the municipality; none picked clears it, a place picked leaves it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result without selections, leaves the municipality as it was.
        val picked = data?.getSerializableExtra(SearchSuggestionFragment.EMPLACEMENT_SELECTIONS_KEY) as Array<*>?
        if (requestCode == REQUEST_CODE_MUNICIPALITY && resultCode == RESULT_OK && picked != null) {
            showMunicipality((picked.firstOrNull() as Emplacement?)?.label)
        }
    }

    private fun showMunicipality(label: String?) {
        // The field is what criteria reads; the text view only shows it.
        municipality = label
        findViewById<TextView>(R.id.searchMunicipalityTextView).text = label
    }

    companion object {
        /**
         * Tells the municipality pick apart in onActivityResult.
         */
        private const val REQUEST_CODE_MUNICIPALITY = 4201
        private const val CRITERIA_STATE = "criteria"
    }
}
