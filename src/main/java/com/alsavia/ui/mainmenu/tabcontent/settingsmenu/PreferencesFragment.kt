/*
 * Builds the preferences screen in code into preferencesItemsLayout, one row per setting, in the
 * order the helpers are called. Each helper takes a save lambda that writes straight to
 * PreferencesViewModel, so every change is stored at once and there is no save step. Whether
 * agent-only rows appear depends on applicationConfig.isFree. Choice rows read their current value
 * through a lambda, so the shown value can be refreshed after a dialog changes it.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.doAfterTextChanged
import com.alsavia.R
import com.alsavia.databinding.SettingsPreferencesFragBinding
import com.alsavia.databinding.SettingsPreferencesSortFilterItemBinding
import com.alsavia.ui.common.BaseNavigationFragment
import com.alsavia.ui.mainmenu.tabcontent.settingsmenu.preferences.PreferencesViewModel
import com.alsavia.ui.utils.UIUtil
import com.quanelor.data.search.SearchMode
import com.quanelor.data.searchresult.ListingListFormat
import com.quanelor.data.sortfilter.ListingSortFilter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The general preferences, one row each, read from and saved through [PreferencesViewModel]: the default down payment,
 * whether the last map type and advanced search are remembered, each listing list's default sort (keyed by its search
 * mode) and the list format; in the agents' application also my listings' default statuses and team listings.
 */
class PreferencesFragment : BaseNavigationFragment() {

    /**
     * Set in onCreateView; the row helpers add their rows to its preferencesItemsLayout, so they
     * only work after inflation.
     */
    private lateinit var binding: SettingsPreferencesFragBinding

    private val viewModel: PreferencesViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsPreferencesFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-free application config means the agents' application.
        val isAgent = !viewModel.applicationConfig.isFree

        // A null down payment leaves the field empty.
        binding.defaultDownPaymentEditText.setText(viewModel.defaultDownPayment?.toString())
        // Text that is not an Int, such as "", "12.5" or a number too large, is ignored and the
        // last value is kept. Each change that does parse is saved, so typing "25" saves 2 and
        // then 25.
        binding.defaultDownPaymentEditText.doAfterTextChanged { text ->
            text.toString().toIntOrNull()?.let(viewModel::updateDefaultDownPayment)
        }
        addSwitch(R.string.preferences_remember_last_map_search_type, viewModel.rememberLastMapSearchType) {
            viewModel.rememberLastMapSearchType = it
        }
        addSwitch(R.string.preferences_remember_last_advanced_search, viewModel.rememberLastAdvancedSearch) {
            viewModel.rememberLastAdvancedSearch = it
        }
        // Pairs each filter's enum name, which is the key stored in the view model, with its
        // label, in the map's insertion order (price ascending first).
        val sortFilters = SORT_FILTER_LABELS.map { (filter, label) -> filter.name to getString(label) }
        // The free application drops the MY_LISTINGS row, leaving two sort rows (Map and
        // Favorites); agents get three.
        SORTED_LISTS.filter { isAgent || it.first != SearchMode.MY_LISTINGS }.forEach { (list, label) ->
            addSingleChoice(getString(R.string.preferences_default_sort, getString(label)), sortFilters,
                { viewModel.defaultListingSortFilters[list.name] }) { viewModel.updateDefaultListingSortFilter(list.name, it) }
        }
        // The agent-only rows go after the sort rows and before the list-format row.
        if (isAgent) {
            addStatusesChoice()
            addSwitch(R.string.preferences_team_listings, viewModel.isTeamListingsEnabled) { viewModel.isTeamListingsEnabled = it }
        }
        // Unlike the sort rows, this choice stores the ListingListFormat value itself, not a name.
        addSingleChoice(getString(R.string.preferences_listing_list_format), listOf(
            ListingListFormat.MODERN to getString(R.string.preferences_listing_list_format_modern),
            ListingListFormat.LEGACY to getString(R.string.preferences_listing_list_format_legacy),
        ), { viewModel.listingListFormat }) { viewModel.listingListFormat = it }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title is applied again whenever this screen returns to the
        // foreground.
        UIUtil.setActionBarTitle(activity, getString(R.string.settings_preferences_title))
    }

    private fun addSwitch(@StringRes label: Int, checked: Boolean, save: (Boolean) -> Unit) {
        // Inflated without attaching, then added at the end, so the row lands after those added
        // before it.
        val row = layoutInflater.inflate(R.layout.setting_switch_item, binding.preferencesItemsLayout, false)
        row.findViewById<TextView>(R.id.settingLabelTextView).setText(label)
        // Switch rows here have no description, so the description view is hidden rather than left
        // empty.
        row.findViewById<View>(R.id.settingDescriptionTextView).visibility = View.GONE
        row.findViewById<SwitchCompat>(R.id.settingSwitch).apply {
            isChecked = checked
            // The listener is set after isChecked, so setting the starting state does not call
            // save.
            setOnCheckedChangeListener { _, isChecked -> save(isChecked) }
        }
        binding.preferencesItemsLayout.addView(row)
    }

    /** A row of its label over the current value; a tap opens the dialog [choose] fills, whose choice [done] shows. */
    private fun addChoice(label: String, value: () -> String, choose: (dialog: AlertDialog.Builder, done: () -> Unit) -> Unit) {
        // Inflating with attach set to true appends the row to the layout immediately.
        val row = SettingsPreferencesSortFilterItemBinding.inflate(layoutInflater, binding.preferencesItemsLayout, true)
        row.preferenceLabelTextView.text = label
        // The value is read once here and again, through done, after each change in the dialog.
        row.preferenceValueTextView.text = value()
        row.root.setOnClickListener {
            // A new builder is made on every tap, so the dialog always shows the current value.
            val dialog = AlertDialog.Builder(requireContext()).setTitle(label)
            choose(dialog) { row.preferenceValueTextView.text = value() }
            dialog.show()
        }
    }

    /**
     * Both the row text and the checked item come from matching current() against the option keys.
     * With no match, the row is empty and indexOfFirst gives -1, so no item is checked. For
     * example, a current PRICE_DESCENDING name checks index 1.
     */
    private fun <T> addSingleChoice(label: String, options: List<Pair<T, String>>, current: () -> T?, save: (T) -> Unit) =
        addChoice(label, { options.firstOrNull { it.first == current() }?.second.orEmpty() }) { dialog, done ->
            dialog.setSingleChoiceItems(options.map { it.second }.toTypedArray(), options.indexOfFirst { it.first == current() }) { shown, which ->
                save(options[which].first)
                // Runs after save, so value() already reads the new choice when the row text is
                // refreshed.
                done()
                shown.dismiss()
            }
        }

    /**
     * The checked array is built each time the dialog opens, and each tick rewrites the whole set
     * from it. For example, with {ACTIVE}, ticking SOLD gives [true, true, false] and so {ACTIVE,
     * SOLD}, shown as the two labels joined by ", ". Stored statuses not in STATUS_LABELS are left
     * out of both the row text and the rewritten set.
     */
    private fun addStatusesChoice() {
        val statuses = STATUS_LABELS.map { (key, label) -> key to getString(label) }
        addChoice(getString(R.string.preferences_my_listings_statuses),
            { statuses.filter { it.first in viewModel.myListingDefaultStatuses }.joinToString { it.second } }) { dialog, done ->
            val checked = statuses.map { it.first in viewModel.myListingDefaultStatuses }.toBooleanArray()
            dialog.setMultiChoiceItems(statuses.map { it.second }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
                // The set is saved on each tick and the dialog stays open, because nothing here
                // dismisses it.
                viewModel.myListingDefaultStatuses = statuses.filterIndexed { index, _ -> checked[index] }.map { it.first }.toSet()
                done()
            }
        }
    }

    private companion object {
        /**
         * Each list to sort is paired with the title resource used in its "default sort" row
         * label; the mode's name is its key in the view model.
         */
        val SORTED_LISTS = listOf(
            SearchMode.MAP to R.string.search_results_title,
            SearchMode.FAVORITES to R.string.menu_favorites,
            SearchMode.MY_LISTINGS to R.string.common_my_listings,
        )
        val SORT_FILTER_LABELS = mapOf(
            ListingSortFilter.PRICE_ASCENDING to R.string.sort_filter_price_ascending,
            ListingSortFilter.PRICE_DESCENDING to R.string.sort_filter_price_descending,
        )
        /**
         * The keys are the plain strings held in myListingDefaultStatuses, and their order here is
         * the order of the dialog and the row text.
         */
        val STATUS_LABELS = mapOf(
            "ACTIVE" to R.string.listing_status_active,
            "SOLD" to R.string.listing_status_sold,
            "EXPIRED" to R.string.listing_status_expired,
        )
    }
}
