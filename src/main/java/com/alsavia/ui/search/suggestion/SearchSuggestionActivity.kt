/*
 * Hosts a search-suggestion screen by placing a SearchSuggestionFragment in the toolbar container.
 * The fragment is built from Emplacement selections and LatLngBounds that callers pack into the
 * intent extras with getBundle. onCreate reads these extras back through the initialSelections and
 * initialBounds getters. The soft keyboard is forced visible when the screen opens and hidden in
 * finish.
 */
package com.alsavia.ui.search.suggestion

import android.os.Bundle
import android.view.WindowManager
import com.quanelor.data.search.LatLngBounds
import com.quanelor.data.search.suggestion.Emplacement
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.utils.UIUtil

class SearchSuggestionActivity : BaseAppCompatActivity() {
    companion object {
        private const val AUTOCOMPLETE_FRAGMENT_TAG = "autocomplete_fragment_tag"
        private const val INITIAL_BOUNDS_INTENT_KEY = "initial_bounds"
        private const val INITIAL_SELECTIONS_INTENT_KEY = "initial_selections"

        @JvmStatic
        fun getBundle(selections : List<Emplacement>, bounds : LatLngBounds): Bundle {
            val bundle = Bundle()
            // The list is stored as an array, so readers must cast the extra back to
            // Array<Emplacement>, as initialSelections does.
            bundle.putSerializable(INITIAL_SELECTIONS_INTENT_KEY, selections.toTypedArray())
            bundle.putSerializable(INITIAL_BOUNDS_INTENT_KEY, bounds)
            return bundle
        }
    }


    override fun getActivityLayout(): Int  = R.layout.search_suggestion_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAutoCompleteActionbarFragment()
    }

    private fun initAutoCompleteActionbarFragment() {
        showKeyboardWhenActivityIsOpened()
        // After recreation the fragment manager restores the tagged fragment, so this check keeps
        // a second instance from being added.
        if (searchSuggestionFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()

            transaction.replace(R.id.toolbarContainer, SearchSuggestionFragment.newInstance(initialSelections, initialBounds), AUTOCOMPLETE_FRAGMENT_TAG)
            transaction.commitAllowingStateLoss()
        }
    }

    private val searchSuggestionFragment: SearchSuggestionFragment?
        get() = supportFragmentManager.findFragmentByTag(AUTOCOMPLETE_FRAGMENT_TAG) as SearchSuggestionFragment?

    private fun showKeyboardWhenActivityIsOpened() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    private val initialSelections: List<Emplacement>
        get() {
            // Missing extras or a missing key yield an empty list.
            val arg = intent.extras?.getSerializable(INITIAL_SELECTIONS_INTENT_KEY) as Array<Emplacement>?
            return arg?.toList() ?: emptyList()
        }

    /**
     * The cast to a non-null type throws if the bounds extra is absent, so launching requires
     * getBundle's bounds.
     */
    private val initialBounds: LatLngBounds
        get() = intent.extras?.getSerializable(INITIAL_BOUNDS_INTENT_KEY) as LatLngBounds

    override fun finish() {
        // The keyboard was forced visible on open, so it is hidden before closing.
        UIUtil.hideSoftKeyboard(currentFocus)
        super.finish()
        // Zero resource ids disable the exit animation.
        overridePendingTransition(0, 0)
    }

}
