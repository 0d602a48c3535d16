/*
 * Backs the open house editor. It offers the days and half-hour slots to pick from, keeps the
 * publish button's enabled state, and saves the open house through OpenHouseRequests. The screen
 * calls loadDates, then loadTimes for the picked day, and reports each edit to
 * validateDataChanged. It finally calls publishChanges, which checks the open house again, shows
 * loading and posts one of error, newOpenHouseCreated or openHouseUpdated. The factory supplies
 * the listing id, the listing version sent with the save, and the open house being edited.
 */
package com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsavia.data.TimeSlot
import com.alsavia.ui.common.SingleLiveEvent
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse.timepicker.OpenHouseTimeGenerator
import com.quanelor.data.FetchDataError
import com.quanelor.data.listing.openhouse.OpenHouse
import com.quanelor.remotedatasource.listing.openhouse.OpenHouseRequests
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import java.util.Date

/**
 * Creates an open house of the listing, or changes [originalOpenHouse] (one with an id), on the back end.
 */
class EditOpenHouseViewModel(
    private val listingId: String,
    private val listingVersion: Long,
    private val originalOpenHouse: OpenHouse,
) : ViewModel() {
    private val dateList = MutableLiveData<List<Date>?>()
    private val timeList = MutableLiveData<List<TimeSlot>?>()
    private val error = SingleLiveEvent<FetchDataError?>()
    private val loading = MutableLiveData<Boolean?>()
    /**
     * Starts false, so publishing stays off until an edit passes isPublishable.
     */
    private val openHouseEnabledState = MutableLiveData<Boolean?>(false)
    val newOpenHouseCreated = MutableLiveData<Boolean?>()
    val openHouseUpdated = MutableLiveData<Boolean?>()

    fun getDateList(): LiveData<List<Date>?> = dateList
    fun getTimeList(): LiveData<List<TimeSlot>?> = timeList
    fun getError(): LiveData<FetchDataError?> = error
    fun getLoading(): LiveData<Boolean?> = loading
    fun getOpenHouseEnabledState(): LiveData<Boolean?> = openHouseEnabledState

    /** Today and the days after it, at midnight. */
    fun loadDates() {
        val today = LocalDate.now()
        // DAY_COUNT days starting today. With 60 the list runs from today to 59 days later, each
        // at local midnight.
        dateList.value = (0 until DAY_COUNT).map { today.plusDays(it).toDate() }
    }

    /** The day whose time slots were loaded last. */
    var timesDate: Date? = null
        private set

    /** The day's time slots; today's that have not started yet. */
    fun loadTimes(date: Date) {
        timesDate = date
        val slots = OpenHouseTimeGenerator.generateTimeSlots()
        // Compared as local dates, so any time on today's date counts. At 10:15 today, every slot
        // from 8:00 through the 10:00 one drops, and 10:30 becomes the first.
        timeList.value = if (LocalDate(date) == LocalDate.now()) slots.filter { it.startTime.isAfter(LocalTime.now()) } else slots
    }

    fun validateDataChanged(openHouse: OpenHouse?) {
        // A null open house switches publishing off.
        openHouseEnabledState.value = openHouse != null && isPublishable(openHouse)
    }

    /** An open house is published only when it starts in the future, ends after it starts and differs from what it was. */
    fun isPublishable(openHouse: OpenHouse) =
        openHouse.endTime.after(openHouse.startTime) && openHouse.startTime.after(Date()) && openHouse != originalOpenHouse

    fun publishChanges(openHouse: OpenHouse) {
        // Checked again because time passes between enabling the button and the tap; an open house
        // whose start is now past only switches the button off.
        if (!isPublishable(openHouse)) {
            openHouseEnabledState.value = false
            return
        }
        loading.value = true
        OpenHouseRequests.saveOpenHouse(listingId, listingVersion, openHouse) { answer, failure ->
            loading.value = false
            when {
                answer == null -> error.value = failure
                // An empty id means the back end has not stored the open house yet, so success
                // means it was created; any other id means it was changed.
                openHouse.id.isEmpty() -> newOpenHouseCreated.value = true
                else -> openHouseUpdated.value = true
            }
        }
    }

    private companion object {
        const val DAY_COUNT = 60
    }
}

class EditOpenHouseViewModelFactory(
    private val listingId: String,
    private val listingVersion: Long,
    private val openHouse: OpenHouse,
) : ViewModelProvider.Factory {
    /**
     * Returns an EditOpenHouseViewModel whatever modelClass asks for, so this factory serves that
     * class only.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EditOpenHouseViewModel(listingId, listingVersion, openHouse) as T
}
