/*
 * Shows one contact's carts in a selectable list, while subclasses supply the contact through
 * contactId and decide what a cart click does through cartClick. onViewCreated builds the adapter
 * and its selection tracker first, because the selection observer and the action mode both read
 * adapter.selectionTracker and adapter.carts; it then wires the observers and asks the shared
 * CartViewModel for the summary. The view model's cartList, isEmpty, loading and error LiveData
 * drive the rows, the empty message, the refresh spinner and error dialogs. A selection or the
 * delete menu item opens a contextual action mode, whose handle is kept in actionMode so only one
 * is open at a time.
 */
package com.alsavia.ui.contact.cart.cartlist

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
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StableIdKeyProvider
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanelor.data.Cart
import com.quanelor.data.FetchDataError
import com.alsavia.R
import com.alsavia.databinding.ContactCartListFragBinding
import com.alsavia.ui.common.BaseNavigationFragment
import com.alsavia.ui.common.color.BrandingColorProvider
import com.alsavia.ui.contact.cart.cartlist.actions.DeleteAction
import com.alsavia.ui.contact.cart.cartlist.actions.SelectAllAction
import com.alsavia.ui.utils.ColorUtil
import com.alsavia.ui.utils.UIUtil
import com.alsavia.ui.utils.dialog.ErrorDialogs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class CartListFragment : BaseNavigationFragment() {

    // region Main properties
    private lateinit var binding: ContactCartListFragBinding
    private lateinit var adapter: CartListAdapter

    /**
     * Scoped to the activity by sharedViewModel, so other fragments of the same activity share its
     * cart list and loading state.
     */
    protected val viewModel: CartViewModel by sharedViewModel()

    /**
     * Set when this fragment starts an action mode and cleared by finishActionMode; the row click
     * callback and the selection observer compare it to null to choose between starting, keeping
     * or finishing a mode.
     */
    private var actionMode: ActionMode? = null
    // endregion

    // region Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContactCartListFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A fragment restored onto the back stack has no view, so no adapter, until it shows.
        if (::adapter.isInitialized) adapter.selectionTracker.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for the cart_list
        // menu.
        setHasOptionsMenu(true)

        setupActionBarTitle()
        // Must run before observeCartSelections and anything else that touches adapter, which is
        // lateinit and assigned here.
        setupCartList(savedInstanceState)
        setupSwipeToRefresh()
        setupAddFloatingActionButton()

        observeCartList()
        observeEmptyList()
        observeError()
        observeLoading()
        observeCartSelections()

        // The first load uses the default second argument; the swipe-to-refresh listener passes
        // true instead.
        viewModel.loadCartsSummary(contactId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.cart_list, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_cart -> {
                openAddCartDialog()
            }
            R.id.menu_delete_cart -> {
                startDeleteActionMode()
            }
        }
        return super.onOptionsItemSelected(item)
    }
    // endregion

    // region UI setup
    private fun setupActionBarTitle() {
        UIUtil.setActionBarTitle(activity, getString(R.string.contact_info_cart_listings))
    }

    private fun setupCartList(savedInstanceState: Bundle?) {
        // While an action mode is open, tapping a cart that is not a matrix ends the mode instead
        // of opening the cart; matrix carts, and any tap when no mode is open, go to cartClick.
        adapter = CartListAdapter { cart ->
            if (actionMode != null && !cart.isMatrix) {
                finishActionMode()
            } else {
                cartClick(cart)
            }
        }

        binding.cartList.adapter = adapter
        binding.cartList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        val dividerItemDecoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        binding.cartList.addItemDecoration(dividerItemDecoration)

        // The tracker is built after the adapter is attached, because the key provider and lookup
        // are given the list view. Restoring right after building brings back the selection that
        // onSaveInstanceState wrote.
        adapter.selectionTracker = buildSelectionTracker()
        if (savedInstanceState != null) {
            adapter.selectionTracker.onRestoreInstanceState(savedInstanceState)
        }
    }

    private fun buildSelectionTracker(): SelectionTracker<Long> {
        // Keys are the rows' Long stable ids, kept with long storage so they can go into the saved
        // Bundle. CartSelectionPredicate, given the adapter, decides which rows may be selected.
        return SelectionTracker.Builder(
            "cart_selections",
            binding.cartList,
            StableIdKeyProvider(binding.cartList),
            CartItemDetailsLookup(binding.cartList),
            StorageStrategy.createLongStorage(),
        )
            .withSelectionPredicate(CartSelectionPredicate(adapter))
            .build()
    }

    private fun setupSwipeToRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadCartsSummary(contactId, true)
        }
    }

    private fun setupAddFloatingActionButton() {
        // Resolved lazily from Koin inside this method, so it is only looked up when the button is
        // styled.
        val brandingColorProvider: BrandingColorProvider by inject()
        val colorPrimary = brandingColorProvider.accentColor
        // The pressed colour is derived from the branding accent, so both button states follow the
        // brand colour rather than the theme.
        val colorPrimaryDark = ColorUtil.getHighlightedColor(colorPrimary)

        binding.addFloatingActionButton.setColorNormal(colorPrimary)
        binding.addFloatingActionButton.setColorPressed(colorPrimaryDark)
        binding.addFloatingActionButton.setIconDrawable(
            UIUtil.getDrawable(resources, R.drawable.ic_plus, true)?.apply {
                // SRC_ATOP paints the icon's opaque pixels white. If getDrawable returns null, the
                // safe call skips the tint and null is passed on.
                setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.white), PorterDuff.Mode.SRC_ATOP)
            },
        )
        binding.addFloatingActionButton.setOnClickListener { openAddCartDialog() }
    }
    // endregion

    // region Action
    private fun openAddCartDialog() {
        // Both the add menu item and the floating button open this dialog, which is shown on the
        // activity's fragment manager; the entered description goes straight to viewModel.addCart.
        ManageCartDialog
            .newInstance { description ->
                viewModel.addCart(description)
            }
            .show(requireActivity().supportFragmentManager, "add_action_dialog")
    }

    protected abstract fun cartClick(cart: Cart)
    // endregion

    // region UI data transaction calls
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

    // endregion

    // region ActionMode
    private fun startDefaultActionMode() {
        startActionMode(CartListActionModeCallback.Companion.InitialActionMode.DEFAULT)
    }

    private fun startDeleteActionMode() {
        startActionMode(CartListActionModeCallback.Companion.InitialActionMode.DELETE)
    }

    private fun startActionMode(initialActionMode: CartListActionModeCallback.Companion.InitialActionMode) {
        val activity = requireActivity() as AppCompatActivity
        val context = requireContext()

        // Both actions capture adapter.carts and the tracker as they are when the mode starts.
        val selectAllAction = SelectAllAction(adapter.carts, adapter.selectionTracker)
        val deleteAction = DeleteAction(adapter.carts, adapter.selectionTracker, viewModel)
        // startSupportActionMode can return null, in which case actionMode stays unset and the
        // next selection change tries again.
        actionMode = activity.startSupportActionMode(
            CartListActionModeCallback(context, selectAllAction, deleteAction, adapter, initialActionMode, parentFragmentManager),
        )
    }

    private fun observeCartSelections() {
        adapter.selectionTracker.addObserver(
            object : SelectionTracker.SelectionObserver<Long>() {
                override fun onSelectionChanged() {
                    // Starting only while actionMode is null stops repeated selection changes from
                    // stacking modes. A mode already opened from the delete menu is reused when a
                    // selection appears.
                    if (adapter.selectionTracker.hasSelection() && actionMode == null) {
                        startDefaultActionMode()
                    } else if (!adapter.selectionTracker.hasSelection() && actionMode != null) {
                        finishActionMode()
                    }
                }
            },
        )
    }

    private fun finishActionMode() {
        // Clearing the field after finish lets the next selection start a fresh mode.
        actionMode?.finish()
        actionMode = null
    }
    // endregion

    // region ViewModel observer
    private fun observeCartList() {
        viewModel.cartList.observe(viewLifecycleOwner) {
            if (it != null) {
                // Replaces the whole list and redraws every row. A null emission leaves the
                // previous list on screen.
                adapter.carts = it
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun observeError() {
        viewModel.error.observe(viewLifecycleOwner) { error: FetchDataError? ->
            if (error != null) {
                // Each non-null emission opens a dialog, so a value that is delivered again to a
                // new view shows it again.
                ErrorDialogs.showErrorDialog(error.code, error.title, error.message)
            }
        }
    }

    private fun observeLoading() {
        viewModel.loading.observe(viewLifecycleOwner) { loading: Boolean? ->
            when (loading) {
                true -> showLoading()
                false -> hideLoading()
                // Null leaves the spinner as it is.
                null -> Unit
            }
        }
    }

    private fun observeEmptyList() {
        viewModel.isEmpty.observe(viewLifecycleOwner) { isEmpty: Boolean? ->
            when (isEmpty) {
                true -> showEmptyMessage()
                false -> hideEmptyMessage()
                null -> Unit
            }
        }
    }
    // endregion

    // region Constants and objects
    companion object {
        /**
         * Bundle key name exposed to callers; contactId itself comes from the subclass.
         */
        const val CONTACT_ID: String = "CONTACT_ID"
    }
    // endregion

    protected abstract val contactId: String
}
