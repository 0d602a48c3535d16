/*
 * Shows a listing's open houses in a selectable list: the user can open one for editing, add a new
 * one, pull to refresh, or enter a contextual action mode to select all or delete. Data flows from
 * the activity-scoped view model's LiveData into the adapter. The adapter's selection tracker
 * drives the action mode: a selection appearing starts the default mode, and a selection emptying
 * finishes it. The adapter is lateinit and must exist before the observers that use it are set up,
 * so setupOpenHouseList runs before them in onViewCreated. Loading, empty and error states are
 * shown through the swipe-refresh spinner, an empty-message view and an error dialog.
 */
package com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StableIdKeyProvider
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanelor.data.listing.openhouse.OpenHouse
import com.alsavia.R
import com.alsavia.databinding.ListingEditOpenHouseListFragBinding
import com.alsavia.ui.common.BaseNavigationFragment
import com.alsavia.ui.common.animation.buildNavOption
import com.alsavia.ui.common.color.BrandingColorProvider
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist.actions.DeleteAction
import com.alsavia.ui.listingInfo.components.listingedit.openhouse.openhouselist.actions.SelectAllAction
import com.alsavia.ui.utils.ColorUtil
import com.alsavia.ui.utils.UIUtil
import com.alsavia.ui.utils.dialog.ErrorDialogs
import org.koin.android.ext.android.inject

class OpenHouseListFragment : BaseNavigationFragment() {

    private lateinit var binding: ListingEditOpenHouseListFragBinding
    private lateinit var adapter: OpenHouseListAdapter
    /**
     * Non-null only while an action mode started by this fragment is active; the item click
     * listener and the selection observer use it to choose between starting, finishing or
     * navigating.
     */
    private var actionMode: ActionMode? = null

    /**
     * Scoped to the activity, so the same instance is returned for this class on every call within
     * that activity and outlives this fragment's view.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(OpenHouseListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListingEditOpenHouseListFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A fragment restored onto the back stack has no view, so no adapter, until it shows.
        if (::adapter.isInitialized) adapter.selectionTracker.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the add and delete menu items never
        // appear.
        setHasOptionsMenu(true)
        setupActionBarTitle()
        // Must run before observeOpenHouseSelections and observeOpenHouseList, which read the
        // lateinit adapter and its tracker; swapping the order throws
        // UninitializedPropertyAccessException.
        setupOpenHouseList(savedInstanceState)
        setupSwipeToRefresh()
        setupAddFloatingActionButton()
        observeOpenHouseList()
        observeEmptyList()
        observeError()
        observeLoading()
        observeOpenHouseSelections()

        // Runs each time the view is created, so the list is reloaded whenever this fragment
        // builds a new view.
        viewModel.loadOpenHousesSummary()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.listing_edit_open_house_list, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_open_house -> showAddOpenHouseFragment()
            R.id.menu_delete_open_house -> startDeleteActionMode()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupActionBarTitle() {
        UIUtil.setActionBarTitle(activity, getString(R.string.listing_edit_openhouse_list_title))
    }

    private fun setupOpenHouseList(savedInstanceState: Bundle?) {
        // Outside an action mode a tap opens the editor for that open house; during an action mode
        // a tap ends the mode instead of navigating.
        adapter = OpenHouseListAdapter(openHouseClickListener = {
            if (actionMode == null) {
                showEditOpenHouseFragment(it)
            } else {
                finishActionMode()
            }
        })

        binding.openHouseList.adapter = adapter
        binding.openHouseList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.openHouseList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        // Built only after the adapter is attached, because StableIdKeyProvider reads item ids
        // from the RecyclerView; restoring after the build reapplies selections saved in
        // onSaveInstanceState.
        adapter.selectionTracker = buildSelectionTracker()
        savedInstanceState?.let {
            adapter.selectionTracker.onRestoreInstanceState(it)
        }
    }

    private fun buildSelectionTracker(): SelectionTracker<Long> {
        val keyProvider = StableIdKeyProvider(binding.openHouseList)
        val detailsLookup = OpenHouseItemDetailsLookup(binding.openHouseList)

        // The id string is the key the tracker's state is stored under in the Bundle. Long storage
        // matches the Long stable-id keys, and the select-anything predicate lets any item, and
        // any number of items, be selected.
        return SelectionTracker.Builder<Long>(
            "openHouse_selections",
            binding.openHouseList,
            keyProvider,
            detailsLookup,
            StorageStrategy.createLongStorage()
        ).withSelectionPredicate(
            SelectionPredicates.createSelectAnything()
        ).build()
    }

    private fun setupSwipeToRefresh() {
        // Only starts a reload; the spinner is cleared by the loading observer once the view model
        // reports loading as false.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadOpenHousesSummary()
        }
    }

    private fun setupAddFloatingActionButton() {
        val brandingProvider: BrandingColorProvider by inject()
        val activityPrimaryColor = brandingProvider.getAccentColor()
        // The pressed colour is derived from the branding accent, so both button states follow the
        // branding colour.
        val activityPrimaryHighlightedColor = ColorUtil.getHighlightedColor(activityPrimaryColor)
        binding.addFloatingActionButton.apply {
            colorNormal = activityPrimaryColor
            colorPressed = activityPrimaryHighlightedColor
            // SRC_ATOP keeps the icon's shape from its alpha but paints it white.
            setIconDrawable(UIUtil.getDrawable(resources, R.drawable.ic_plus, true)?.apply {
                setColorFilter(
                    ContextCompat.getColor(requireContext(), android.R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
            })

            setOnClickListener {
                showAddOpenHouseFragment()
            }
        }
    }

    private fun showAddOpenHouseFragment() {
        // A null argument opens the content screen to add a new open house;
        // showEditOpenHouseFragment uses the same action with the chosen open house.
        OpenHouseListFragmentDirections.actionOpenHouseListFragmentToOpenHouseContentFragment(null).also {
            findNavController().navigate(it, buildNavOption())
        }
    }

    private fun showEditOpenHouseFragment(openHouse: OpenHouse) {
        OpenHouseListFragmentDirections.actionOpenHouseListFragmentToOpenHouseContentFragment(openHouse).also {
            findNavController().navigate(it, buildNavOption())
        }
    }

    private fun showLoading() {
        binding.swipeRefreshLayout.isRefreshing = true
    }

    private fun hideLoading() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun showEmptyMessage() {
        binding.emptyMessageTextView.visibility = View.VISIBLE
    }

    private fun hideEmptyMessage() {
        binding.emptyMessageTextView.visibility = View.GONE
    }

    private fun startDefaultActionMode() {
        startActionMode(OpenHouseListActionModeCallback.Companion.InitialActionMode.DEFAULT)
    }

    private fun startDeleteActionMode() {
        startActionMode(OpenHouseListActionModeCallback.Companion.InitialActionMode.DELETE)
    }

    private fun startActionMode(initialActionMode: OpenHouseListActionModeCallback.Companion.InitialActionMode) {
        // The select-all and delete actions get the adapter's current list and tracker. DEFAULT is
        // used when a selection starts the mode and DELETE when the mode is started from the menu.
        actionMode = (requireActivity() as AppCompatActivity).startSupportActionMode(
            OpenHouseListActionModeCallback(
                context = requireContext(),
                selectAllAction = SelectAllAction(adapter.openHouses, adapter.selectionTracker),
                deleteAction = DeleteAction(adapter.openHouses, adapter.selectionTracker, viewModel),
                adapter = adapter,
                initialActionMode = initialActionMode,
                supportFragmentManager = parentFragmentManager
            )
        )
    }

    private fun observeOpenHouseSelections() {
        adapter.selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
            override fun onSelectionChanged() {
                // For example, checking the first item makes hasSelection true while actionMode is
                // null, so the default mode starts; unchecking the last selected item makes
                // hasSelection false while a mode exists, so it is finished.
                if (adapter.selectionTracker.hasSelection() && actionMode == null) {
                    startDefaultActionMode()
                } else if (!adapter.selectionTracker.hasSelection() && actionMode != null) {
                    finishActionMode()
                }
            }
        })
    }

    private fun finishActionMode() {
        actionMode?.finish()
        // Clearing the field lets the next selection or menu tap start a fresh mode.
        actionMode = null
    }

    private fun observeOpenHouseList() {
        // Tied to the view lifecycle, so updates stop when the binding's view is destroyed. Null
        // values are ignored. notifyDataSetChanged rebinds every row because the whole list
        // reference is replaced.
        viewModel.openHouseList.observe(viewLifecycleOwner, Observer { openHouseList ->
            openHouseList?.let {
                adapter.openHouses = it
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun observeError() {
        viewModel.error.observe(viewLifecycleOwner, Observer { error ->
            error?.let {
                // Shown every time the error LiveData emits a non-null value.
                ErrorDialogs.showErrorDialog(it.code, it.title, it.message)
            }
        })
    }

    private fun observeLoading() {
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            if (loading == true) {
                showLoading()
            } else if (loading == false) {
                hideLoading()
            }
        })
    }

    private fun observeEmptyList() {
        // isEmpty() is called once here and its LiveData observed; as with loading, a null value
        // leaves the message visibility unchanged.
        viewModel.isEmpty().observe(viewLifecycleOwner, Observer { emptyList ->
            if (emptyList == true) {
                showEmptyMessage()
            } else if (emptyList == false) {
                hideEmptyMessage()
            }
        })
    }
}
