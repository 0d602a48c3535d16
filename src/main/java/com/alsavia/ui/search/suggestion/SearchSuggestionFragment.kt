/*
 * Shows a search screen where the user types a query, sees emplacement and place suggestions,
 * collects emplacements as removable chips and returns a result to the hosting activity. The
 * factory stores the starting selections and search bounds in the fragment arguments, and
 * onViewCreated reads them back. Typing sends each edit with those bounds to the view model, and
 * the fragment watches the view model's LiveData to redraw the chips, the suggestion lists, the
 * progress bar and the divider. Both suggestion sections are optional and are set up only when the
 * view model enables them. Every exit path ends by finishing the activity, with or without a
 * RESULT_OK intent.
 */
package com.alsavia.ui.search.suggestion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.quanelor.data.LabelKey
import com.quanelor.data.search.LatLngBounds
import com.quanelor.data.search.suggestion.Emplacement
import com.quanelor.data.search.suggestion.Place
import com.alsavia.R
import com.alsavia.databinding.SearchSuggestionFragmentBinding
import com.alsavia.network.error.ServiceErrorObserver
import com.alsavia.ui.common.component.DividerItemDecoration
import com.alsavia.ui.common.extensionfunctions.dpToPx
import com.alsavia.ui.search.suggestion.emplacement.EmplacementSuggestionAdapter
import com.alsavia.ui.search.suggestion.emplacement.OnEmplacementSuggestionResultClickListener
import com.alsavia.ui.search.suggestion.place.PlaceSuggestionAdapter
import com.alsavia.ui.utils.TextFormatterUtil
import com.alsavia.ui.utils.UIUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Displays a customized UI for auto completing addresses.
 */
class SearchSuggestionFragment : Fragment() {

    companion object {

        /**
         * Result extra key. Under it, finishWithEmplacementSelections stores the chosen
         * emplacements as an array.
         */
        const val EMPLACEMENT_SELECTIONS_KEY = "current_emplacements"

        /**
         * Result extra key. Under it, finishWithPlaceSelection stores the chosen Place.
         */
        const val PLACE_SELECTION_KEY = "current_place"

        /**
         * The suggestion search will be based on these bounds.
         */
        private const val INITIAL_BOUNDS_INTENT_KEY = "initial_bounds"

        /**
         * The initial suggestion chips to display on the UI.
         */
        private const val INITIAL_SUGGESTIONS_INTENT_KEY = "initial_suggestions"

        /**
         * Left inset of the emplacement list divider in dp, converted with dpToPx when the
         * decoration is built.
         */
        private const val RECYCLER_VIEW_DIVIDER_MARGIN_START_DP = 50f

        /**
         * Creates a new instance of this fragment.
         *
         *
         * @param selections the initial emplacements to display on the UI.
         * @param bounds the initial bounds that the auto complete service should use to find
         * suggestions.
         *
         * @return the created fragment.
         */
        fun newInstance(
            selections: List<Emplacement>,
            bounds: LatLngBounds
        ): SearchSuggestionFragment {
            // The list is stored as an array. initialSelections casts the argument back to
            // Array<Emplacement>, so the two must stay matched.
            return SearchSuggestionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        INITIAL_SUGGESTIONS_INTENT_KEY,
                        selections.toTypedArray()
                    )
                    putSerializable(INITIAL_BOUNDS_INTENT_KEY, bounds)
                }
            }
        }
    }

    // region properties
    private lateinit var binding: SearchSuggestionFragmentBinding

    /**
     * Koin scopes this view model to the fragment's ViewModelStore, so its LiveData survives
     * configuration changes while the view is rebuilt.
     */
    private val searchSuggestionViewModel: SearchSuggestionViewModel by viewModel()
    // endregion

    // region fragment lifecycle management
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchSuggestionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and the text field are set up before any observer is attached. Observers that
        // fire at once then find a fully configured view.
        setupBackArrow()
        setupBackgroundClickListener()
        setupSearchAutoCompleteTextView()
        
        // Only setup initial selections if there is no saved instance state
        if (savedInstanceState == null) {
            setupInitialSelections()
        }

        // This flag is read once and drives two things: the done button's visibility and whether
        // the emplacement section is built at all.
        val isSearchSuggestionEmplacementAvailable =
            searchSuggestionViewModel.isSearchSuggestionEmplacementAvailable
        setupDoneButton(isSearchSuggestionEmplacementAvailable)

        if (isSearchSuggestionEmplacementAvailable) {
            initSearchSuggestionEmplacement()
        }

        if (searchSuggestionViewModel.isSearchSuggestionPlaceAllowed) {
            initSearchSuggestionPlace()
        }

        // These observers run after the optional sections are set up. observeSelections can then
        // update the emplacement adapter if one exists.
        observeSelections()
        observeSelectedPlace()
        observeLoading()
        observeExceptions()
    }
    // endregion

    // region listeners
    private val searchAutoCompleteTextOnEditorActionListener =
        TextView.OnEditorActionListener { _, actionId, event ->
            if ((event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) &&
                searchSuggestionViewModel.haveEmplacementChanged()
            ) {
                // Leaves with a result only when the key is Enter or the IME action is Done and
                // the view model reports a change. Any other action finishes without setting a
                // result. Returning false leaves the event unconsumed.
                finishWithEmplacementSelections(searchSuggestionViewModel.emplacementSelections.value)
            } else {
                activity?.finish()
            }

            false
        }

    private val searchAutoCompleteTextChangeListener = object : TextWatcher {

        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
            // do nothing.
        }

        override fun onTextChanged(
            charSequence: CharSequence, start: Int, before: Int,
            count: Int
        ) {
            // do nothing.
        }

        // Fires after every edit, so each keystroke starts a search. If no bounds were passed in
        // the arguments, typing triggers nothing.
        override fun afterTextChanged(editable: Editable) {
            val bounds = searchBounds
            if (bounds != null) {
                searchSuggestionViewModel.searchSuggestion(editable.toString(), bounds)
            }
        }
    }

    private val emplacementSuggestionClickListener =
        object : OnEmplacementSuggestionResultClickListener {
            override fun onRemoveItem(emplacement: Emplacement) {
                searchSuggestionViewModel.removeSelection(emplacement)
            }

            override fun onAddItem(emplacement: Emplacement) {
                searchSuggestionViewModel.addSelection(emplacement)
            }

            // Picking a result adds it and returns the full selection list at once, instead of
            // just toggling it like onAddItem.
            override fun onReturnSelection(emplacement: Emplacement) {
                searchSuggestionViewModel.addSelection(emplacement)
                finishWithEmplacementSelections(searchSuggestionViewModel.emplacementSelections.value)
            }
        }
    // endregion

    // region UI management
    private fun setupBackgroundClickListener() {
        // A tap on the root layout outside the content returns the current selections. Unlike the
        // done button, it does this even when nothing changed.
        binding.rootLayout.setOnClickListener {
            finishWithEmplacementSelections(searchSuggestionViewModel.emplacementSelections.value)
        }
    }

    private fun setupBackArrow() {
        binding.suggestionSearchBackImageButton.setOnClickListener {
            // Finishes without calling setResult, so no result intent is delivered.
            activity?.finish()
        }
    }

    /**
     * Sets visibility and behavior of done button.
     *
     * @param isVisible whether the done button is visible; otherwise it is invisible.
     */
    private fun setupDoneButton(isVisible: Boolean) {
        binding.doneButton.apply {

            // INVISIBLE rather than GONE keeps the button's layout space, so the surrounding views
            // do not shift.
            visibility = if (isVisible) View.VISIBLE else View.INVISIBLE

            setOnClickListener {
                // Returns selections only if they differ from the baseline set in
                // setupInitialSelections. Otherwise the activity simply finishes.
                if (searchSuggestionViewModel.haveEmplacementChanged()) {
                    finishWithEmplacementSelections(searchSuggestionViewModel.emplacementSelections.value)
                } else {
                    activity?.finish()
                }
            }
        }
    }

    private fun setupSearchAutoCompleteTextView() {
        binding.autoCompleteTextView.apply {
            hint = UIUtil.getLabelOrLocalString(
                resources,
                LabelKey.EMPLACEMENT_AUTO_COMPLETE_PLACE_HOLDER,
                R.string.search_suggestion_actionbar_hint
            )
            // A single line plus IME_ACTION_DONE makes the keyboard show a Done action, which the
            // editor action listener handles.
            setSingleLine(true)
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener(searchAutoCompleteTextOnEditorActionListener)
            requestFocus()
        }

        // The text watcher is attached after the hint and options are set. Configuring the view
        // therefore does not start a search.
        addAutoCompleteTextChangedListener()
    }

    private val searchBounds: LatLngBounds?
        get() {
            // The bounds are re-read from the arguments on every access. Null means no argument
            // was given, and afterTextChanged treats that as no search.
            return arguments?.getSerializable(INITIAL_BOUNDS_INTENT_KEY) as LatLngBounds?
        }

    private val initialSelections: List<Emplacement>
        get() {
            val serializable = arguments?.getSerializable(INITIAL_SUGGESTIONS_INTENT_KEY)
            // A missing argument yields an empty list, so setupInitialSelections seeds an empty
            // baseline and adds nothing.
            return (serializable as Array<Emplacement>?)?.toList() ?: emptyList()
        }

    private fun addAutoCompleteTextChangedListener() {
        binding.autoCompleteTextView.addTextChangedListener(searchAutoCompleteTextChangeListener)
    }

    private fun setupEmplacementSuggestionRecyclerView(): RecyclerView {
        binding.emplacementSuggestionsRecyclerView.apply {
            // Nested scrolling is off so the list scrolls with its parent. setHasFixedSize is on
            // because content changes do not resize the RecyclerView.
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            adapter = EmplacementSuggestionAdapter(emplacementSuggestionClickListener)
            setHasFixedSize(true)
            addItemDecoration(
                DividerItemDecoration(
                    context, LinearLayoutManager.VERTICAL,
                    RECYCLER_VIEW_DIVIDER_MARGIN_START_DP.dpToPx, 0, null
                )
            )
        }

        return binding.emplacementSuggestionsRecyclerView
    }

    private fun setupEmplacementSuggestionTitle() {
        binding.emplacementsTextView.text = UIUtil.getLabelOrLocalString(
            resources,
            LabelKey.EMPLACEMENT_AUTO_COMPLETE_TITLE,
            R.string.search_suggestion_emplacements_label
        )
    }

    private fun setupEmplacementSuggestionShowMoreButton() {
        binding.showMoreButton.setOnClickListener {
            searchSuggestionViewModel.showMoreEmplacementSuggestions()
        }
        binding.showLessButton.setOnClickListener {
            searchSuggestionViewModel.showLessEmplacementSuggestions()
        }
    }

    private fun setupPlaceSuggestionRecyclerView(): RecyclerView {
        binding.placeSuggestionsRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            // A place tap only asks the view model for details. The activity finishes later, when
            // selectedPlaceDetails emits and observeSelectedPlace handles it.
            adapter = PlaceSuggestionAdapter { placeSummary ->
                searchSuggestionViewModel.getPlaceDetails(placeSummary)
            }
            setHasFixedSize(true)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    LinearLayoutManager.VERTICAL,
                    0, 0, null
                )
            )
        }

        return binding.placeSuggestionsRecyclerView
    }

    private fun setupPlaceSuggestionTitle() {
        binding.placeSuggestionsLabel.text = UIUtil.getLabelOrLocalString(
            resources,
            LabelKey.POI_AUTO_COMPLETE_TITLE,
            R.string.search_suggestion_places_label
        )
    }

    private fun updateChipsViewGroup(selectedAddresses: List<Emplacement>) {
        binding.suggestionsChipGroup.apply {
            // All chips are rebuilt from scratch on each emission, so the chip group always
            // mirrors the view model list exactly. An empty list leaves no chips.
            removeAllViews()
            selectedAddresses.forEach { emplacement ->
                addView(getChip(emplacement))
            }
            invalidate()
        }

        // The scroll is posted so it runs after the new chips are laid out. Scrolling right away
        // would use the old content height.
        binding.chipGroupScrollView.post {
            binding.chipGroupScrollView.fullScroll(View.FOCUS_DOWN)
        }

        handleDividerVisibility()
    }

    private fun getChip(emplacement: Emplacement): Chip {
        return Chip(context).apply {
            // The chip carries its emplacement as its tag. The close icon removes it through the
            // view model, and the emplacementSelections observer then rebuilds the chips.
            tag = emplacement
            text = TextFormatterUtil().removeHtmlTagsFromText(emplacement.getLabelWithSearchTag())
            isCloseIconVisible = true

            setOnCloseIconClickListener {
                searchSuggestionViewModel.removeSelection(emplacement)
            }
        }

    }

    private fun setupInitialSelections() {
        val emplacements = initialSelections
        // The baseline is recorded first. Each emplacement is then added through the normal path,
        // which gives haveEmplacementChanged a reference to compare against.
        searchSuggestionViewModel.setInitialSelection(emplacements)
        emplacements.forEach { searchSuggestionViewModel.addSelection(it) }
    }

    private fun observeSelections() {
        searchSuggestionViewModel.emplacementSelections.observe(viewLifecycleOwner) {
            updateChipsViewGroup(it)

            (binding.emplacementSuggestionsRecyclerView.adapter as EmplacementSuggestionAdapter?)?.updateSelections(
                it
            )
        }
    }

    private fun observeSelectedPlace() {
        searchSuggestionViewModel.selectedPlaceDetails.observe(viewLifecycleOwner) {
            // Any emitted place ends the screen with that place as the result. The emplacement
            // selections are not returned on this path.
            finishWithPlaceSelection(it)
        }
    }

    private fun observeEmplacementSuggestionResults() {
        // The non-null cast is safe only because this observer is registered from
        // initSearchSuggestionEmplacement, after the adapter is assigned.
        searchSuggestionViewModel.emplacementSuggestions.observe(viewLifecycleOwner) { addresses ->
            (binding.emplacementSuggestionsRecyclerView.adapter as EmplacementSuggestionAdapter).update(
                addresses
            )

            // Handle visibility.
            binding.emplacementSuggestionsRecyclerView.isVisible = addresses.isNotEmpty()
            // The section title hides together with the list. An empty result shows neither.
            binding.emplacementsTextView.isVisible = addresses.isNotEmpty()
            handleSearchResultsVisibility()
        }
    }

    private fun observeEmplacementSuggestionShowMoreButtonVisibility() {
        searchSuggestionViewModel.isShowMoreEmplacementSuggestionAvailable.observe(viewLifecycleOwner) {
            binding.showMoreButton.isVisible = it
        }
    }

    private fun observeEmplacementSuggestionShowLessButtonVisibility() {
        searchSuggestionViewModel.isShowLessEmplacementSuggestionAvailable.observe(viewLifecycleOwner) {
            binding.showLessButton.isVisible = it

        }
    }

    private fun observePlaceSuggestionResults() {
        // Like the emplacement observer, this is registered only after
        // setupPlaceSuggestionRecyclerView has set the adapter.
        searchSuggestionViewModel.placeSuggestions.observe(viewLifecycleOwner) { results ->
            (binding.placeSuggestionsRecyclerView.adapter as PlaceSuggestionAdapter).update(results)

            // Handle visibility.
            binding.placeSuggestionsRecyclerView.isVisible = results.isNotEmpty()
            binding.placeSuggestionsLabel.isVisible = results.isNotEmpty()
            handleSearchResultsVisibility()
        }
    }

    private fun handleSearchResultsVisibility() {
        // The whole suggestions container is hidden unless at least one of the two lists is
        // non-empty.
        binding.suggestionsLayout.isVisible = containSearchResults()
        handleDividerVisibility()
    }

    private fun containSelections(): Boolean {
        // A LiveData with no value yet counts as having no selections.
        return (searchSuggestionViewModel.emplacementSelections.value ?: emptyList()).isNotEmpty()
    }

    private fun containSearchResults(): Boolean {
        // The result is true if either list has items, and a null value counts as empty. For
        // example, no emplacement suggestions and one place suggestion returns true.
        return (searchSuggestionViewModel.emplacementSuggestions.value ?: emptyList()).isNotEmpty() ||
                (searchSuggestionViewModel.placeSuggestions.value ?: emptyList()).isNotEmpty()
    }

    private fun observeLoading() {
        searchSuggestionViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
            handleDividerVisibility()
        }
    }

    private fun handleDividerVisibility() {
        // The divider shows during loading, when any chip exists or when any suggestion exists.
        // For example, not loading, no chips and one place suggestion makes it visible.
        binding.divider.isVisible =
            searchSuggestionViewModel.loading.value == true || containSelections() // Show loading or selection
                    || containSearchResults() // Show search results
    }

    private fun observeExceptions() {
        // Display any errors
        searchSuggestionViewModel.exception.observe(
            viewLifecycleOwner,
            ServiceErrorObserver(requireActivity(), childFragmentManager)
        )
    }
    // endregion

    // region functions
    /**
     * Passes the current suggestions back to the calling activity.
     *
     * @param selectedResults the selected results to pass back.
     *
     */
    private fun finishWithEmplacementSelections(selectedResults: List<Emplacement>?) {
        // A null list still gives RESULT_OK, but the intent carries no EMPLACEMENT_SELECTIONS_KEY
        // extra. The caller must handle that missing extra.
        val intent = Intent().apply {
            selectedResults?.let {
                putExtra(EMPLACEMENT_SELECTIONS_KEY, it.toTypedArray())
            }
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    /**
     * Passes the current selected place to the calling activity.
     *
     * @param placeSelection the current place selection to pass back.
     *
     */
    private fun finishWithPlaceSelection(placeSelection: Place?) {
        // A null place also returns RESULT_OK, with an intent that lacks PLACE_SELECTION_KEY.
        val intent = Intent().apply {
            placeSelection?.let {
                putExtra(PLACE_SELECTION_KEY, it)
            }
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    private fun initSearchSuggestionPlace() {
        // The adapter is assigned before the observer is registered. observePlaceSuggestionResults
        // depends on that order for its non-null cast.
        setupPlaceSuggestionRecyclerView()
        setupPlaceSuggestionTitle()

        observePlaceSuggestionResults()
    }

    private fun initSearchSuggestionEmplacement() {
        // The same order applies here: the adapter and buttons come first, then the observers that
        // cast the adapter and toggle the buttons.
        setupEmplacementSuggestionRecyclerView()
        setupEmplacementSuggestionTitle()
        setupEmplacementSuggestionShowMoreButton()

        observeEmplacementSuggestionResults()
        observeEmplacementSuggestionShowMoreButtonVisibility()
        observeEmplacementSuggestionShowLessButtonVisibility()
    }
    // endregion
}
