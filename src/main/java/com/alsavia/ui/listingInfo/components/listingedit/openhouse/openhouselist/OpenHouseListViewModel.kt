/*
 * Loads and deletes a listing's open houses through OpenHouseRequests, and posts the list, an
 * empty flag, loading and errors as LiveData. The screen sets listingId first. Each successful
 * load stores the listing version the back end returned, and deletes send that version back. A
 * successful delete marks the list dirty and reloads it.
 */
package com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsavia.ui.common.SingleLiveEvent
import com.quanelor.data.FetchDataError
import com.quanelor.data.listing.openhouse.OpenHouse
import com.quanelor.remotedatasource.listing.openhouse.OpenHouseRequests

/**
 * The open houses of the listing [listingId], in start order, at the listing version read last; dirty once they
 * were changed.
 */
class OpenHouseListViewModel : ViewModel() {
    var listingId = ""
    var listingVersion = 0L
    private var changed = false

    val openHouseList = MutableLiveData<List<OpenHouse>?>()
    val error = SingleLiveEvent<FetchDataError?>()
    val loading = MutableLiveData<Boolean?>()
    private val empty = MutableLiveData<Boolean?>()

    fun isEmpty(): LiveData<Boolean?> = empty

    fun isDirty() = changed

    fun setDirty(dirty: Boolean) {
        changed = dirty
    }

    fun loadOpenHousesSummary() {
        loading.value = true
        OpenHouseRequests.getOpenHouses(listingId) { answer, failure ->
            loading.value = false
            if (answer == null) {
                error.value = failure
            } else {
                listingVersion = answer.listingVersion
                // A null list counts as empty, and sorting by start time puts the earliest first.
                val openHouses = answer.openHouses.orEmpty().sortedBy { it.startTime }
                openHouseList.value = openHouses
                empty.value = openHouses.isEmpty()
            }
        }
    }

    fun deleteOpenHouses(openHouses: List<OpenHouse>) {
        loading.value = true
        OpenHouseRequests.deleteOpenHouses(listingId, listingVersion, openHouses.map { it.id }) { answer, failure ->
            if (answer == null) {
                // Loading is cleared here only on failure. On success the reload switches it on
                // again, then off when its answer arrives.
                loading.value = false
                error.value = failure
            } else {
                setDirty(true)
                loadOpenHousesSummary()
            }
        }
    }
}
