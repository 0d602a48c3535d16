/*
 * Exposes each stored preference as a property or an update method. Every read calls its getter
 * interactor, and every write calls its setter interactor. The view model holds no state of its
 * own, so two reads run the interactor twice and return whatever storage holds at that moment. The
 * preferences covered are: the default down payment, whether the last map search type and the last
 * advanced search are remembered, default sort filters per listing list, default statuses for my
 * listings, team listings, and the listing list format.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu.preferences

import androidx.lifecycle.ViewModel
import com.quanelor.data.applicationconfig.ApplicationConfig
import com.quanelor.data.searchresult.ListingListFormat
import com.quanelor.datasource.local.preferences.GetListingListFormatInteractor
import com.quanelor.datasource.local.preferences.SetListingListFormatInteractor
import com.quanelor.interactor.agent.IsTeamListingsEnabledInteractor
import com.quanelor.interactor.agent.SetTeamListingsEnabledInteractor
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.calculator.GetDefaultDownPaymentInteractor
import com.quanelor.interactor.calculator.SetDefaultDownPaymentInteractor
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastAdvancedSearchInteractor
import com.quanelor.interactor.search.lastsearch.config.GetRememberLastMapSearchTypeInteractor
import com.quanelor.interactor.search.lastsearch.config.SetRememberLastAdvancedSearchInteractor
import com.quanelor.interactor.search.lastsearch.config.SetRememberLastMapSearchTypeInteractor
import com.quanelor.interactor.search.listingstatus.GetMyListingDefaultStatusesInteractor
import com.quanelor.interactor.search.listingstatus.UpdateMyListingDefaultStatusesInteractor
import com.quanelor.interactor.sortfilter.GetDefaultListingSortFiltersInteractor
import com.quanelor.interactor.sortfilter.UpdateDefaultListingSortFilterInteractor

/**
 * The user's preferences as the preferences screen reads and changes them.
 */
class PreferencesViewModel(
    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor,
    private val getDefaultDownPaymentInteractor: GetDefaultDownPaymentInteractor,
    private val setDefaultDownPaymentInteractor: SetDefaultDownPaymentInteractor,
    private val getRememberLastMapSearchTypeInteractor: GetRememberLastMapSearchTypeInteractor,
    private val setRememberLastMapSearchTypeInteractor: SetRememberLastMapSearchTypeInteractor,
    private val getRememberLastAdvancedSearchInteractor: GetRememberLastAdvancedSearchInteractor,
    private val setRememberLastAdvancedSearchInteractor: SetRememberLastAdvancedSearchInteractor,
    private val getDefaultListingSortFiltersInteractor: GetDefaultListingSortFiltersInteractor,
    private val updateDefaultListingSortFilterInteractor: UpdateDefaultListingSortFilterInteractor,
    private val getMyListingDefaultStatusesInteractor: GetMyListingDefaultStatusesInteractor,
    private val updateMyListingDefaultStatusesInteractor: UpdateMyListingDefaultStatusesInteractor,
    private val isTeamListingsEnabledInteractor: IsTeamListingsEnabledInteractor,
    private val setTeamListingsEnabledInteractor: SetTeamListingsEnabledInteractor,
    private val getListingListFormatInteractor: GetListingListFormatInteractor,
    private val setListingListFormatInteractor: SetListingListFormatInteractor,
) : ViewModel() {

    /**
     * Fetched anew on each read.
     */
    val applicationConfig: ApplicationConfig
        get() = getCurrentApplicationConfigInteractor.execute()

    /**
     * Nullable: null whenever the interactor returns no default.
     */
    val defaultDownPayment: Int?
        get() = getDefaultDownPaymentInteractor.execute()

    /**
     * Writes through the setter interactor; the value is not checked here.
     */
    fun updateDefaultDownPayment(percentage: Int) = setDefaultDownPaymentInteractor.execute(percentage)

    /**
     * A read right after an assignment goes back through storage rather than returning the
     * assigned value.
     */
    var rememberLastMapSearchType: Boolean
        get() = getRememberLastMapSearchTypeInteractor.execute()
        set(value) = setRememberLastMapSearchTypeInteractor.execute(value)

    var rememberLastAdvancedSearch: Boolean
        get() = getRememberLastAdvancedSearchInteractor.execute()
        set(value) = setRememberLastAdvancedSearchInteractor.execute(value)

    /**
     * Read anew each time. Changes go through updateDefaultListingSortFilter one list key at a
     * time, not by replacing the map.
     */
    val defaultListingSortFilters: Map<String, String>
        get() = getDefaultListingSortFiltersInteractor.execute()

    fun updateDefaultListingSortFilter(listingListKey: String, sortFilterKey: String) =
        updateDefaultListingSortFilterInteractor.execute(listingListKey, sortFilterKey)

    /**
     * An assignment replaces the whole set. To add one status, read the set, add the status and
     * assign the result.
     */
    var myListingDefaultStatuses: Set<String>
        get() = getMyListingDefaultStatusesInteractor.execute()
        set(value) = updateMyListingDefaultStatusesInteractor.execute(value)

    /**
     * The getter and setter each call their own interactor on every access.
     */
    var isTeamListingsEnabled: Boolean
        get() = isTeamListingsEnabledInteractor.execute()
        set(value) = setTeamListingsEnabledInteractor.execute(value)

    /**
     * Assigning a format stores it at once; nothing is held in this class.
     */
    var listingListFormat: ListingListFormat
        get() = getListingListFormatInteractor.execute()
        set(value) = setListingListFormatInteractor.execute(value)
}
