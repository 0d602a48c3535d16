/*
 * Edits one open house for a listing. The user picks a type, a day from a horizontal date list and
 * one or more time slots from a horizontal time list, and the fragment-scoped
 * EditOpenHouseViewModel supplies the dates, times, loading and error state. Each change to a
 * selection rebuilds an OpenHouse from the current picks and hands it to the view model, which
 * decides whether the publish menu item is enabled. Publishing sends the same rebuilt value. A
 * create or update result marks the activity-scoped OpenHouseListViewModel dirty, reloads its
 * summary and pops back.
 */
package com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanelor.data.listing.openhouse.OpenHouse
import com.quanelor.data.listing.openhouse.OpenHouseType
import com.alsavia.R
import com.alsavia.data.TimeSlot
import com.alsavia.databinding.ListingEditOpenHouseEditFragBinding
import com.alsavia.ui.common.component.HorizontalSpaceItemDecorator
import com.alsavia.ui.common.extensionfunctions.dpToPx
import com.alsavia.ui.common.extensionfunctions.prospectNavArgs
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.common.OpenHouseTypeNamer
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse.datepicker.DatePickerAdapter
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse.timepicker.OpenHouseTimeGenerator
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.editopenhouse.timepicker.TimePickerAdapter
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist.OpenHouseListViewModel
import com.alsavia.ui.utils.dialog.ErrorDialogs
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import java.util.Date

/**
 * Fragment used to edit an open house.
 */
class EditOpenHouseFragment : Fragment() {

    // Region Variables
    companion object {
        /**
         * Gap in dp between adjacent date or time items, converted to pixels with dpToPx when the
         * decorator is added.
         */
        private const val DATE_OR_TIME_SLOT_DIVIDER_SPACE_DP = 10f
    }

    /**
     * Assigned in onCreateView; every setup and observer method reads it, so none may run before
     * the view is inflated.
     */
    private lateinit var binding: ListingEditOpenHouseEditFragBinding

    /**
     * Scoped to the activity, so it is shared with the open house list screen; it provides the
     * listing id and version and is told to refresh after a publish.
     */
    private val openHouseListViewModel by lazy {
        ViewModelProvider(requireActivity()).get(OpenHouseListViewModel::class.java)
    }

    /**
     * Scoped to this fragment. A null openHouse argument means a new open house is being created,
     * and the factory then gets a default OpenHouse().
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            EditOpenHouseViewModelFactory(
                openHouseListViewModel.listingId,
                openHouseListViewModel.listingVersion,
                args.openHouse ?: OpenHouse()
            )
        )[EditOpenHouseViewModel::class.java]
    }

    /**
     * The openHouse argument is non-null only when editing; several methods fall back to defaults
     * when it is null.
     */
    private val args by prospectNavArgs<EditOpenHouseFragmentArgs>()

    private lateinit var datePickerAdapter: DatePickerAdapter

    private lateinit var timePickerAdapter: TimePickerAdapter

    /**
     * Kept as a field so scrollToSelection can move the time list to the selected slot.
     */
    private lateinit var timePickerLayoutManager: LinearLayoutManager

    /**
     * Null until onCreateOptionsMenu runs; until then the enabled-state observer's ?. call does
     * nothing.
     */
    private var saveMenuItem: MenuItem? = null

    // region Overrides
    // -----------------------------------------------------------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListingEditOpenHouseEditFragBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setupOpenHouseTypeSpinner()
        setupOpenHouseTypeSelectionChangeListener()
        setupDateRecyclerView()
        setupTimeRecyclerView()
        observeLoading()
        observeError()
        observeDateList()
        observeTimeList()
        observeNewOpenHouseCreated()
        observeOpenHouseUpdated()
        observePublishEnabled()
        // Only on first creation. After a configuration change the fragment-scoped view model
        // survives, and the observers registered above receive its latest dates and times again.
        if (savedInstanceState == null) {
            // New open houses start as PUBLIC.
            bindOpenHouseTypeSelection(args.openHouse?.type ?: OpenHouseType.PUBLIC)
            viewModel.loadDates()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.listing_edit_open_house_edit, menu)
        // The publish item's enabled state is driven by observePublishEnabled.
        saveMenuItem = menu.findItem(R.id.menu_publish)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_publish) {
            publishOpenHouseChanges()
        }
        // The publish click is handled above, but the superclass result is still returned.
        return super.onOptionsItemSelected(item)
    } // endregion


    // region Open house type spinner
    // -----------------------------------------------------------------------------------------------------------------
    private fun setupOpenHouseTypeSpinner() {
        // Only the PUBLIC label is offered, so the spinner has a single entry at position 0.
        val dropDownOptions = mutableListOf(
            OpenHouseTypeNamer.getOpenHouseTypeLabel(
                resources,
                OpenHouseType.PUBLIC
            )
        ).toTypedArray()
        ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            dropDownOptions
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.openHouseTypeExposedDropdownMenu.adapter = adapter
        }
    }

    private fun setupOpenHouseTypeSelectionChangeListener() {
        binding.openHouseTypeExposedDropdownMenu.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Validates data changed to determine if publish button
                // should be enabled
                validateDataChanged()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Nothing to do here
            }
        }
    } // endregion


    // region Date/time recycler views
    // -----------------------------------------------------------------------------------------------------------------
    private fun setupDateRecyclerView() {
        setupCommonRecyclerViewProperties(binding.selectDateRecyclerView)
        binding.selectDateRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // Picking a day reloads that day's time slots and rechecks whether publishing should be
        // allowed.
        datePickerAdapter = DatePickerAdapter(listOf()) { selectedDate ->
            // Load available time slots for selected date
            viewModel.loadTimes(selectedDate)
            // Validate data change to determine if publication should be enabled.
            validateDataChanged()
        }
        binding.selectDateRecyclerView.adapter = datePickerAdapter
    }

    private fun setupTimeRecyclerView() {
        setupCommonRecyclerViewProperties(binding.selectTimeRecyclerView)
        timePickerLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.selectTimeRecyclerView.layoutManager = timePickerLayoutManager
        // Selecting or deselecting a slot only rechecks the publish state.
        timePickerAdapter = TimePickerAdapter(arrayListOf()) {
            // Validate data change to determine if publication should be enabled.
            validateDataChanged()
        }
        binding.selectTimeRecyclerView.adapter = timePickerAdapter
    }

    private fun setupCommonRecyclerViewProperties(pRecyclerView: RecyclerView) {
        // Item size does not depend on adapter content, so adapter updates don't trigger a full
        // relayout.
        pRecyclerView.setHasFixedSize(true)
        pRecyclerView.addItemDecoration(
            HorizontalSpaceItemDecorator(
                DATE_OR_TIME_SLOT_DIVIDER_SPACE_DP.dpToPx
            )
        )
    }

    private fun bindOpenHouseTypeSelection(openHouseType: OpenHouseType) {
        // Spinner position is the enum's index in OpenHouseType.values(); getSelectedOpenHouseType
        // reads it back the same way.
        binding.openHouseTypeExposedDropdownMenu.setSelection(OpenHouseType.values().indexOf(openHouseType))
    }

    private fun bindSelectedDate(selectedDate: Date) {
        datePickerAdapter.selectDate(selectedDate)
        // Load available time slots for the selected date
        viewModel.loadTimes(selectedDate)
    }

    /**
     * Finds the slots in the adapter's current list that match the stored start and end times,
     * selects them, then scrolls so they are visible.
     */
    private fun bindSelectedTimes(startDateTime: Date?, endDateTime: Date?) {
        timePickerAdapter.selectTimeSlots(
            OpenHouseTimeGenerator.getSelectedTimeSlots(
                timePickerAdapter.timeSlots,
                LocalTime(startDateTime),
                LocalTime(endDateTime)
            )
        )
        scrollToSelection()
    }

    private fun scrollToSelection() {
        // The position comes from the time adapter, which computes it from its current selection.
        val selectedItemScrollPosition = timePickerAdapter.selectedItemScrollPosition

        timePickerLayoutManager.scrollToPosition(selectedItemScrollPosition)
    } // endregion


    // region Current user selection
    // -----------------------------------------------------------------------------------------------------------------
    /**
     * Gets selected open house type.
     */
    private fun getSelectedOpenHouseType(): OpenHouseType {
        val openHouseTypeSelectedPosition =
            binding.openHouseTypeExposedDropdownMenu.selectedItemPosition
        // A negative position, meaning nothing is selected, falls back to PUBLIC.
        return if (openHouseTypeSelectedPosition >= 0) OpenHouseType.values()[openHouseTypeSelectedPosition] else OpenHouseType.PUBLIC
    }

    /**
     * Gets selected start date time.
     */
    private fun getSelectedStartDateTime(): Date? {
        val selectedDate = datePickerAdapter.selectedDate
        val selectedTimeSlot = timePickerAdapter.selectedTimeSlot
        // The start is the first selected slot's start time on the selected day. With slots
        // 10:00–10:30 and 10:30–11:00 selected, the start is 10:00 and the end, from the last
        // slot, is 11:00.
        return if (selectedDate == null || selectedTimeSlot.isEmpty()) null else mergeDateAndTime(
            selectedDate,
            selectedTimeSlot[0].startTime
        )
    }

    /**
     * Gets selected end date time.
     */
    private fun getSelectedEndDateTime(): Date? {
        val selectedDate = datePickerAdapter.selectedDate
        val selectedTimeSlot = timePickerAdapter.selectedTimeSlot
        // Returns null under the same conditions as the start time, so both values are present or
        // both are absent.
        return if (selectedDate == null || selectedTimeSlot.isEmpty()) null else mergeDateAndTime(
            selectedDate,
            selectedTimeSlot[selectedTimeSlot.size - 1].endTime
        )
    }

    /**
     * Merges date and time to return a date with the date part being the date passed in
     * argument and the time part being the time passed in argument
     */
    private fun mergeDateAndTime(date: Date, time: LocalTime): Date {
        // Keeps the year, month and day of date as seen in the default time zone and replaces all
        // four time fields. For example, a day at 00:00 merged with 14:30:00.000 gives the same
        // day at 14:30.
        return LocalDateTime(date) // Merge date and time
            .withTime(
                time.hourOfDay,
                time.minuteOfHour,
                time.secondOfMinute,
                time.millisOfSecond
            ).toDate()
    }

    /**
     * Publishes open house changes.
     */
    private fun publishOpenHouseChanges() {
        // Only handle publication if all required fields are present
        getCurrentOpenHouseValues()?.let { openHouse -> viewModel.publishChanges(openHouse) }
    } // endregion


    // region Validation
    // -----------------------------------------------------------------------------------------------------------------
    /**
     * Gets current open house values.
     *
     * @return null if no date and time slots are selected
     */
    private fun getCurrentOpenHouseValues(): OpenHouse? {
        // Reads the live UI state each time it is called; nothing is cached.
        val selectedOpenHouseType = getSelectedOpenHouseType()
        val selectedStartDateTime = getSelectedStartDateTime()
        val selectedEndDateTime = getSelectedEndDateTime()
        // Only handle publication if all required fields are present
        return if (selectedStartDateTime == null || selectedEndDateTime == null) {
            null
        } else OpenHouse(
            args.openHouse?.id ?: "",
            args.openHouse?.title ?: "",
            selectedOpenHouseType,
            selectedStartDateTime,
            selectedEndDateTime,
            args.openHouse?.virtualVisitUrl ?: "",
            args.openHouse?.comments ?: ""
        )
    }

    /**
     * Validates data has changed to enable or disable publication
     */
    private fun validateDataChanged() {
        // When the date or time selection is incomplete, null is passed and the view model decides
        // the enabled state from that.
        viewModel.validateDataChanged(getCurrentOpenHouseValues())
    } // endregion


    // region Observers
    // -----------------------------------------------------------------------------------------------------------------
    private fun observeDateList() {
        // Every dates emission selects the day whose times were loaded last (the user's pick, kept
        // when the screen is recreated), else the open house's original date, or today for a new
        // one. That selection also triggers loadTimes for the chosen day.
        viewModel.getDateList().observe(viewLifecycleOwner) { dates: List<Date>? ->
            dates?.apply {
                // The adapter's list is replaced first; the next line then redraws every item.
                datePickerAdapter.updateData(this)
                datePickerAdapter.notifyDataSetChanged()
                bindSelectedDate(
                    viewModel.timesDate ?: args.openHouse?.startTime ?: Date()
                ) // Auto-select open house date or today's date if opening create new open house screen
            }
        }
    }

    private fun observeTimeList() {
        viewModel.getTimeList().observe(viewLifecycleOwner) { timeSlots: List<TimeSlot>? ->
            timeSlots?.apply {
                // The slot list must be in the adapter before bindSelectedTimes, because matching
                // is done against timePickerAdapter.timeSlots.
                timePickerAdapter.updateData(this)
                // The time card is made visible only once a slot list has arrived.
                binding.selectTimeCardView.visibility = View.VISIBLE
                // Only when editing, and on every emission, including one caused by picking
                // another day, the original start and end times are matched against the new slots.
                args.openHouse?.also { openHouse ->
                    bindSelectedTimes(openHouse.startTime, openHouse.endTime)
                }
            }
        }
    }

    private fun observeError() {
        viewModel.getError().observe(viewLifecycleOwner) { error ->
            error?.let {
                // Shows a dialog for each non-null error value the view model emits.
                ErrorDialogs.showErrorDialog(error.code, error.title, error.message)
            }
        }
    }

    private fun observeLoading() {
        // A null loading value leaves the progress bar as it is.
        viewModel.getLoading().observe(viewLifecycleOwner) { loading ->
            when (loading) {
                true -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
                false -> {
                    binding.progressBar.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    private fun observeNewOpenHouseCreated() {
        // A create result and an update result are handled the same way: the list is marked dirty,
        // its summary reloaded, and this screen closed. A null value counts as not yet created.
        viewModel.newOpenHouseCreated.observe(viewLifecycleOwner) { openHouseCreated ->
            if (openHouseCreated == true) {
                openHouseListViewModel.setDirty(true)
                openHouseListViewModel.loadOpenHousesSummary()
                findNavController().popBackStack()
            }
        }
    }

    private fun observeOpenHouseUpdated() {
        viewModel.openHouseUpdated.observe(viewLifecycleOwner) { openHouseUpdated ->
            if (openHouseUpdated == true) {
                openHouseListViewModel.setDirty(true)
                openHouseListViewModel.loadOpenHousesSummary()
                findNavController().popBackStack()
            }
        }
    }

    private fun observePublishEnabled() {
        viewModel.getOpenHouseEnabledState().observe(viewLifecycleOwner) { enabled ->
            saveMenuItem?.isEnabled = enabled == true
        }
    } // endregion

}
