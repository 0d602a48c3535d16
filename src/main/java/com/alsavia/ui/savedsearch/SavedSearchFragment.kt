/*
 * Shows a list of saved searches, or of matrix searches when the argument asks for that mode, and
 * keeps it in sync with a SavedSearchViewModel through LiveData observers. Loading starts once
 * after the view is laid out and again on each swipe refresh or each successful update from the
 * results screen. Tapping a row opens SearchResultsActivity. In non-matrix mode, a long press
 * switches the ListView to multiple choice and reports the checked count to a listener, which can
 * then call delete() or resetSelection(). The listener is the parent fragment or host activity,
 * set in onAttach.
 */
package com.alsavia.ui.savedsearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quanelor.data.search.SearchMode
import com.alsavia.R
import com.alsavia.data.SavedSearch
import com.alsavia.databinding.SaveSearchListBinding
import com.alsavia.firebase.analytics.ScreenNameUtil
import com.alsavia.ui.search.SearchActivity
import com.alsavia.ui.search.results.SearchResultsActivity
import com.alsavia.ui.search.results.SearchResultsFragment
import com.alsavia.ui.utils.UIUtil

class SavedSearchFragment : Fragment() {

    companion object {

        /**
         * Argument key holding the SavedSearchType name; onViewCreated compares the stored string
         * with "MATRIX_SEARCH".
         */
        private const val SEARCH_TYPE = "SEARCH_TYPE"
        /**
         * Key inside the initial-criteria map that carries the clicked search's id for a matrix
         * search.
         */
        private const val MATRIX_SEARCH_CRITERIA_KEY = "savedSearchID"

        /**
         * Request code for the saved-search results screen; a RESULT_OK returned with it triggers
         * a reload.
         */
        private const val REQUEST_CODE_SEARCH_UPDATED = 0

        fun newInstance(pSearchType: SavedSearchType): SavedSearchFragment {
            val fragment = SavedSearchFragment()
            val bundle = Bundle()
            bundle.putString(SEARCH_TYPE, pSearchType.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy because requireContext() only works once attached; it starts empty and is filled by
     * observeLocalSearch.
     */
    private val savedSearchesListAdapter: SavedSearchItemAdapter by lazy {
        SavedSearchItemAdapter(requireContext(), R.layout.save_search_list_item, ArrayList())
    }

    private lateinit var viewModel: SavedSearchViewModel
    private lateinit var binding: SaveSearchListBinding

    private var fragmentListener: SavedSearchFragmentListener? = null

    /**
     * Stays false until onViewCreated reads the arguments, so isMatrix is meaningless before then.
     */
    private var _isMatrix = false
    val isMatrix : Boolean
        get() = _isMatrix

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SaveSearchListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the fragment stays in the plain saved-search mode.
        arguments?.let { bundle ->
            _isMatrix = bundle.getString(SEARCH_TYPE) == "MATRIX_SEARCH"
        }

        // Must follow the argument read, because the factory receives the mode flag when building
        // the fragment-scoped view model.
        viewModel = ViewModelProvider(this, SavedSearchViewModelFactory(_isMatrix))[SavedSearchViewModel::class.java]

        setupSaveSearchList()
        setupSwipeRefreshLayout()

        observeLoading()
        observeLocalSearch()

        // The first load is posted to the list's message queue, so it runs after the view has been
        // attached.
        binding.savedSearchesList.post {
            performLoading()
        }
    }

    private fun setupSwipeRefreshLayout() {
        binding.swipeRefreshLayout.setOnRefreshListener { performLoading() }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            logGoogleAnalyticsScreen()
        }
    }

    fun performLoading() {
        viewModel.load()
    }

    /**
     * Handler() binds to the current thread's looper; the returned Boolean only says whether the
     * runnable was queued, and the caller ignores it.
     */
    private fun logGoogleAnalyticsScreen(): Boolean {
        return Handler().post(Runnable {
            val screen = if (_isMatrix) ScreenNameUtil.TrackedScreen.MATRIX_SEARCHES_LIST.screenName else ScreenNameUtil.TrackedScreen.SAVED_SEARCHES_LIST.screenName
            UIUtil.getBaseAppCompatActivity(requireActivity()).currentScreenName = screen
        })
    }

    private fun setupSaveSearchList() {
        binding.savedSearchesList.choiceMode = ListView.CHOICE_MODE_NONE
        binding.savedSearchesList.adapter = savedSearchesListAdapter
        // In multiple-choice mode ListView toggles the row's checked state before this listener
        // runs, so only the count needs re-reporting.
        binding.savedSearchesList.setOnItemClickListener { _, _, position, _ ->
            if (isMultiSelectMode()) {
                notifyActivityNbItemSelectedChanged()
            } else {
                savedSearchClicked(binding.savedSearchesList.getItemAtPosition(position) as SavedSearch)
            }
        }
        // Returning true consumes the long press in both modes; matrix lists never enter delete
        // mode.
        binding.savedSearchesList.setOnItemLongClickListener { _, _, position, _ ->
            if (_isMatrix) {
                true
            } else {
                startDeleteMode()
                binding.savedSearchesList.setItemChecked(
                    position, !binding.savedSearchesList.isItemChecked(position)
                )
                notifyActivityNbItemSelectedChanged()

                true
            }
        }
    }

    /**
     * The guard keeps a second long press from sending enableDeleteMode again.
     */
    fun startDeleteMode() {
        if (!isMultiSelectMode()) {
            binding.savedSearchesList.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            notifyActivityOfDeleteModeEnabled()
            notifyActivityNbItemSelectedChanged()
        }
    }

    /**
     * Counts by scanning every adapter position; e.g. five rows with positions 1 and 3 checked
     * reports 2.
     */
    private fun notifyActivityNbItemSelectedChanged() {
        var nbSelectedItem = 0
        for (i in 0 until binding.savedSearchesList.adapter.count) {
            if (binding.savedSearchesList.isItemChecked(i)) {
                nbSelectedItem++
            }
        }

        fragmentListener?.nbItemSelectedChanged(nbSelectedItem)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment that implements the listener wins over the host context; if neither
        // implements it, attaching fails with ClassCastException.
        fragmentListener = when {
            parentFragment is SavedSearchFragmentListener -> parentFragment as SavedSearchFragmentListener
            context is SavedSearchFragmentListener -> context
            else -> throw ClassCastException("$context must implement ${SavedSearchFragmentListener::class.java.name}")
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Once cleared, the listener?. calls become no-ops, so no callbacks reach a detached host.
        fragmentListener = null
    }

    private fun notifyActivityOfDeleteModeEnabled() {
        fragmentListener?.enableDeleteMode()
    }

    private fun isMultiSelectMode(): Boolean {
        return binding.savedSearchesList.choiceMode == ListView.CHOICE_MODE_MULTIPLE
    }

    private fun savedSearchClicked(savedSearch: SavedSearch) {
        if (_isMatrix) {
            showMatrixSearchResult(savedSearch)
        } else {
            showSavedSearchDetail(savedSearch)
        }
    }

    private fun showMatrixSearchResult(savedSearch: SavedSearch) {
        val intent = Intent(requireContext(), SearchResultsActivity::class.java)

        // The search is sent as an id in a criteria map rather than as the SavedSearch object.
        val intentExtras = mutableMapOf(
            MATRIX_SEARCH_CRITERIA_KEY to savedSearch.id
        )

        @Suppress("UNCHECKED_CAST")
        intent.putExtra(SearchActivity.IntentKey.INITIAL_SEARCH_CRITERIA.key, intentExtras as HashMap<String, Any>)
        intent.putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.MATRIX_SEARCH)
        startActivity(intent)
    }

    private fun showSavedSearchDetail(savedSearch: SavedSearch) {
        val intent = Intent(requireContext(), SearchResultsActivity::class.java)
        intent.putExtra(SearchResultsFragment.ArgumentKey.SAVED_SEARCH.key, savedSearch)
        intent.putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.SAVED_SEARCH)

        // Started for a result so the detail screen can tell this list to reload.
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_CODE_SEARCH_UPDATED)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(pRequestCode: Int, pResultCode: Int, pData: Intent?) {
        // Only RESULT_OK combined with this fragment's request code reloads; any other result code
        // returns before reaching super.
        when (pResultCode) {
            Activity.RESULT_OK -> {
                when (pRequestCode) {
                    REQUEST_CODE_SEARCH_UPDATED -> viewModel.load()
                }
            }
            else -> return
        }

        super.onActivityResult(pRequestCode, pResultCode, pData)
    }

    private fun observeLoading() {
        viewModel.loading.observe(viewLifecycleOwner) { pLoadingState ->
            if (pLoadingState != null) {
                updateLoadingState(pLoadingState)
            }
        }
    }

    /**
     * LOADING and DELETE both show the refresh spinner, and NONE hides it; null states are
     * filtered out by the observer.
     */
    private fun updateLoadingState(loadingState: SavedSearchLoadingType) {
        when (loadingState) {
            SavedSearchLoadingType.NONE -> binding.swipeRefreshLayout.isRefreshing = false
            SavedSearchLoadingType.LOADING -> binding.swipeRefreshLayout.isRefreshing = true
            SavedSearchLoadingType.DELETE -> binding.swipeRefreshLayout.isRefreshing = true
        }
    }

    private fun observeLocalSearch() {
        // The adapter contents are replaced wholesale on each emission; an empty list shows the
        // "none found" message instead.
        viewModel.saveSearch.observe(viewLifecycleOwner) { pSaveSearches ->
            if (pSaveSearches != null) {
                savedSearchesListAdapter.clear()
                savedSearchesListAdapter.addAll(pSaveSearches)
                savedSearchesListAdapter.notifyDataSetChanged()

                if (pSaveSearches.isNotEmpty()) {
                    binding.emptyListTextView.visibility = View.GONE
                } else {
                    binding.emptyListTextView.visibility = View.VISIBLE
                    binding.emptyListTextView.text = getString(R.string.save_search_none_found)
                }
            }
        }
    }

    /**
     * The checks are cleared first, and the choice-mode switch is posted so it runs after the
     * current message finishes.
     */
    fun resetSelection() {
        uncheckAll()
        Handler().post { binding.savedSearchesList.choiceMode = ListView.CHOICE_MODE_NONE }
    }

    private fun uncheckAll() {
        for (i in 0..binding.savedSearchesList.adapter.count) {
            binding.savedSearchesList.setItemChecked(i, false)
        }
    }

    /**
     * The selection is captured before the dialog opens. Deletion, unchecking and leaving multiple
     * choice happen only in the confirmation callback, and the dialog receives the number of
     * selected items.
     */
    fun delete() {
        val selectedSearch = getSelectedSearch()
        DeleteSavedSearchConfirmationDialog.newInstance(selectedSearch.size) {
            viewModel.deleteSavedSearch(selectedSearch)
            uncheckAll()
            Handler().post { binding.savedSearchesList.choiceMode = ListView.CHOICE_MODE_NONE }
        }.show(requireActivity().supportFragmentManager, "edit_action_dialog")
    }

    /**
     * Returns the checked searches in list-position order, or an empty list when nothing is
     * checked.
     */
    private fun getSelectedSearch(): List<SavedSearch> {
        val result = mutableListOf<SavedSearch>()
        for (i in 0 until binding.savedSearchesList.adapter.count) {
            if (binding.savedSearchesList.isItemChecked(i)) {
                result.add(binding.savedSearchesList.getItemAtPosition(i) as SavedSearch)
            }
        }
        return result
    }

}
