/*
 * Shows a read-only search bar that renders a list of Emplacement tokens as one line of text, plus
 * a count label for tokens that do not fit. newInstance packs the tokens, the back-arrow flag and
 * the action label into the arguments, and onViewCreated reads them back. Tokens from saved state
 * take precedence over the arguments, and onSaveInstanceState writes the live list back out.
 * Clicks on the bar and its buttons go to an OnFragmentEventListener resolved in onAttach. The
 * token text is bound only after a layout pass, because fitting tokens needs the bar's width.
 */
package com.alsavia.ui.search.suggestion

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.quanelor.data.LabelKey
import com.quanelor.data.search.suggestion.Emplacement
import com.alsavia.R
import com.alsavia.databinding.SearchSuggestionActionbarReadonlyFragBinding
import com.alsavia.ui.common.BaseFragment
import com.alsavia.ui.common.color.BrandingColorProvider
import com.alsavia.ui.common.extensionfunctions.dpToPx
import com.alsavia.ui.search.suggestion.utils.SearchSuggestionReadOnlyTextGenerator
import com.alsavia.ui.utils.UIUtil
import org.koin.android.ext.android.inject
import java.io.Serializable

class SearchSuggestionReadOnlyFragment : BaseFragment() {

    enum class SavedInstanceKey {
        CURRENT_TOKENS;

        val key: String = name
    }

    enum class ArgumentKey {
        CURRENT_TOKENS, IS_BACK_ARROW_VISIBLE, ACTION_LABEL;

        val key: String = name
    }

    /**
     * Implemented by the parent fragment or the host activity; its methods are only reached
     * through click listeners, which do nothing once onDetach has cleared callback.
     */
    interface OnFragmentEventListener {
        fun onAutoCompleteTextClicked()
        fun onActionMenuClicked(view: View)
        fun onActionButtonClicked()
        fun onBackButtonClicked()
    }

    private val CHIP_SEPARATOR: String = ", "
    /**
     * Kept as an ArrayList so it can go straight into the saved-state bundle as a Serializable;
     * reset clears this same instance rather than replacing it.
     */
    private var currentTokens: ArrayList<Emplacement> = arrayListOf()

    private var callback: OnFragmentEventListener? = null

    private lateinit var binding: SearchSuggestionActionbarReadonlyFragBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the context, so a listening parent wins over a
        // listening activity; if neither implements the interface, attach fails with
        // ClassCastException.
        callback = if (parentFragment is OnFragmentEventListener) {
            parentFragment as OnFragmentEventListener
        } else if (context is OnFragmentEventListener) {
            context
        } else {
            throw ClassCastException("$context must implement ${OnFragmentEventListener::class.java.name}")
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = SearchSuggestionActionbarReadonlyFragBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initAutoCompleteLayout(savedInstanceState)
        initActionButton()
        initOptionMenuButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // On recreation, initAutoCompleteLayout reads this list in preference to the tokens in the
        // arguments.
        outState.putSerializable(SavedInstanceKey.CURRENT_TOKENS.key, currentTokens)
        super.onSaveInstanceState(outState)
    }

    private fun initToolbar() {
        initToolbarBackButtonVisibility()
        // The Koin delegate resolves lazily, on the first read of primaryColor in the next line.
        val brandingColorProvider: BrandingColorProvider by inject()
        binding.rootLayout.setBackgroundColor(brandingColorProvider.primaryColor)
    }

    private fun initToolbarBackButtonVisibility() {
        // Missing arguments or a missing flag both read as false, so the back arrow is GONE by
        // default.
        val visibility =
            if (arguments?.getBoolean(ArgumentKey.IS_BACK_ARROW_VISIBLE.key, false) == true)
                View.VISIBLE
            else
                View.GONE

        binding.suggestionSearchBackButton.visibility = visibility
        binding.suggestionSearchBackButton.setOnClickListener {
            callback?.onBackButtonClicked()
        }
    }

    private fun initActionButton() {
        // Null arguments or a missing label both become "", which hides the button.
        val actionLabel = arguments?.getString(ArgumentKey.ACTION_LABEL.key, "").orEmpty()

        if (actionLabel.isNotEmpty()) {
            binding.filterButton.text = actionLabel
            binding.filterButton.visibility = View.VISIBLE

            val brandingColorProvider: BrandingColorProvider by inject()
            binding.filterButton.setTextColor(brandingColorProvider.primaryColor)
        } else {
            binding.filterButton.visibility = View.GONE
        }

        // The listener is attached even when the button is hidden, so it works if a caller shows
        // the button later.
        binding.filterButton.setOnClickListener {
            callback?.onActionButtonClicked()
        }
    }

    /**
     * Changes only the text; visibility and colour stay as initActionButton set them, so a button
     * hidden by an empty label stays hidden.
     */
    fun updateActionButton(actionLabel: String) {
        binding.filterButton.text = actionLabel
    }

    private fun initOptionMenuButton() {
        binding.optionMenuButton.setOnClickListener {
            // Passes the anchor view, not the clicked button, so the listener can place its popup
            // there.
            callback?.onActionMenuClicked(binding.customPopupMenuAnchor)
        }
    }

    private fun initAutoCompleteLayout(savedInstanceState: Bundle?) {
        val tokens = mutableListOf<Emplacement>()
        arguments?.let {
            // Copied into a new ArrayList so later edits do not touch the list held by the
            // arguments bundle.
            tokens.addAll(
                ArrayList(
                    it.getSerializable(ArgumentKey.CURRENT_TOKENS.key) as List<Emplacement>
                )
            )
        }

        savedInstanceState?.let {
            // Saved tokens replace the argument tokens entirely, even when the saved list is
            // empty; after reset and a rotation, the bar stays empty.
            tokens.clear()
            tokens.addAll(
                ArrayList(
                    it.getSerializable(SavedInstanceKey.CURRENT_TOKENS.key) as List<Emplacement>
                )
            )
        }

        currentTokens.clear()
        currentTokens.addAll(tokens)
        bindAutoCompleteText(currentTokens)

        binding.suggestionSearchLayout.setOnClickListener {
            callback?.onAutoCompleteTextClicked()
        }
    }

    private fun bindAutoCompleteText(tokens: List<Emplacement>) {
        // An empty list is reset at once, with no layout wait, since no width is needed.
        if (tokens.isEmpty()) {
            resetAutoCompleteText()
        } else {
            bindAutoCompleteTextWhenReady(tokens)
        }
    }

    private fun resetAutoCompleteText() {
        clearAutoCompleteText()
    }

    private fun bindAutoCompleteTextWhenReady(tokens: List<Emplacement>) {
        // The layout width is only known once the view has been laid out
        val viewTreeObserver = binding.suggestionSearchLayout.viewTreeObserver
        // A global layout listener fires on every layout pass until it removes itself.
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // If the fragment is detached, context is null, nothing is bound, and the listener
                // stays registered for the next layout.
                context?.let { context ->
                    val readOnlyTextGenerator = SearchSuggestionReadOnlyTextGenerator(
                        context,
                        tokens,
                        CHIP_SEPARATOR,
                        binding.autoCompleteReadOnlyTextView.textSize.toInt(),
                        binding.suggestionSearchLayout.width
                    )
                    binding.autoCompleteReadOnlyTextView.text =
                        readOnlyTextGenerator.visibleChipsAsText
                    // The hint is cleared when real text is now shown; tokens emptied by a reset
                    // since keep the placeholder hint that clearAutoCompleteText put back.
                    if (tokens.isNotEmpty()) binding.autoCompleteReadOnlyTextView.hint = ""
                    bindXMore(readOnlyTextGenerator.notVisibleChipsCount)

                    val viewTreeObserver = binding.suggestionSearchLayout.viewTreeObserver
                    // Removing itself here means the text is bound once per
                    // bindAutoCompleteTextWhenReady call.
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Restores the empty state: the placeholder hint, from a label or a local string, a hidden
     * count view and no reserved right padding.
     */
    private fun clearAutoCompleteText() {
        binding.autoCompleteReadOnlyTextView.text = ""
        binding.autoCompleteReadOnlyTextView.hint = UIUtil.getLabelOrLocalString(
            resources,
            LabelKey.EMPLACEMENT_AUTO_COMPLETE_PLACE_HOLDER,
            R.string.search_suggestion_actionbar_hint
        )
        binding.xMoreTextView.visibility = View.GONE
        binding.autoCompleteReadOnlyTextView.setPadding(
            binding.autoCompleteReadOnlyTextView.paddingLeft,
            binding.autoCompleteReadOnlyTextView.paddingTop,
            0f.dpToPx,
            binding.autoCompleteReadOnlyTextView.paddingBottom
        )
    }

    private fun bindXMore(notVisibleChipsCount: Int) {
        // The text is set even for zero; the branch below decides whether it is shown.
        binding.xMoreTextView.text = getString(
            R.string.search_suggestion_actionbar_x_more_chips,
            notVisibleChipsCount
        )
        // Example: 5 tokens with 3 fitting gives a count of 2, so the count view is shown and 32dp
        // of right padding keeps the text from running under it.
        if (notVisibleChipsCount > 0) {
            binding.xMoreTextView.visibility = View.VISIBLE
            binding.autoCompleteReadOnlyTextView.setPadding(
                binding.autoCompleteReadOnlyTextView.paddingLeft,
                binding.autoCompleteReadOnlyTextView.paddingTop,
                32f.dpToPx,
                binding.autoCompleteReadOnlyTextView.paddingBottom
            )
        } else {
            binding.xMoreTextView.visibility = View.GONE
            binding.autoCompleteReadOnlyTextView.setPadding(
                binding.autoCompleteReadOnlyTextView.paddingLeft,
                binding.autoCompleteReadOnlyTextView.paddingTop,
                0f.dpToPx,
                binding.autoCompleteReadOnlyTextView.paddingBottom
            )
        }
    }

    fun showActionMenuButton() {
        binding.optionMenuButton.visibility = View.VISIBLE
    }

    fun hideActionMenuButton() {
        binding.optionMenuButton.visibility = View.GONE
    }

    /**
     * Clears the shared list in place, so any still-pending layout listener also sees it empty.
     */
    fun reset() {
        currentTokens.clear()
        bindAutoCompleteText(currentTokens)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            currentTokens: List<Emplacement>,
            isBackArrowEnabled: Boolean,
            actionLabel: String
        ): SearchSuggestionReadOnlyFragment {
            val fragment = SearchSuggestionReadOnlyFragment()
            val args = Bundle()

            // The cast fails at runtime unless the list passed in is Serializable, as an ArrayList
            // is.
            args.putSerializable(ArgumentKey.CURRENT_TOKENS.key, currentTokens as Serializable)
            args.putBoolean(ArgumentKey.IS_BACK_ARROW_VISIBLE.key, isBackArrowEnabled)
            args.putString(ArgumentKey.ACTION_LABEL.key, actionLabel)
            fragment.arguments = args

            return fragment
        }
    }

}
