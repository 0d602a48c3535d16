/*
 * Shows a dialog of status rows (favorite, possibility when the user's permission allows it, and
 * rejected) and reports the user's choice through the constructor's callback. onViewCreated sets
 * up each row through one helper. The helper labels the row as add, remove or move relative to the
 * status passed in, and attaches a click listener that holds the value to report. A tap calls the
 * callback before dismissing, so the caller sees the choice while the dialog still exists. Status
 * and callback live only in the constructor, which is why onCreate closes a recreated instance.
 */
package com.alsavia.ui.listingInfo.components.photolist.favoritebutton

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor
import com.alsavia.R
import com.alsavia.databinding.CommonFavoriteStatusesPopupBinding
import org.koin.android.ext.android.inject

/**
 * Dialog for picking a listing's status. The listener gets the tapped status, or null when the row
 * of the current status is tapped. The defaults give the fragment manager its no-argument constructor.
 */
class ClientFavoritePopupWindow(
    private val selectedFavoriteStatusType: FavoriteStatusType? = null,
    private val onSelectFavoriteStatusListener: (FavoriteStatusType?) -> Unit = {},
) : DialogFragment() {

    // Set in onCreateView; reading it before then throws.
    private lateinit var binding: CommonFavoriteStatusesPopupBinding
    // Resolved lazily from Koin on first use, which is the permission check in onViewCreated.
    private val isUserFeatureAllowedInteractor: IsUserFeatureAllowedInteractor by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog that the fragment manager recreates has lost its status and listener, so it
        // closes; the star opens it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommonFavoriteStatusesPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initFavoriteStatusPopupOption(
            binding.favoritesLayout,
            binding.favoritesTextView,
            FavoriteStatusType.FAVORITE,
            R.string.common_favorite_status_favorites
        )
        // The possibilities row gets its label, listener and visibility only when this permission
        // check passes; otherwise it keeps whatever visibility the layout gives it.
        if (isUserFeatureAllowedInteractor.execute(UserFeaturePermissionType.IS_POSSIBILITIES_AVAILABLE)) {
            initFavoriteStatusPopupOption(
                binding.possibilitiesLayout,
                binding.possibilitiesTextView,
                FavoriteStatusType.POSSIBILITY,
                R.string.common_favorite_status_possibilities
            )
            binding.possibilitiesLayout.visibility = View.VISIBLE
        }
        initFavoriteStatusPopupOption(
            binding.discardedLayout,
            binding.discardedTextView,
            FavoriteStatusType.REJECTED,
            R.string.common_favorite_status_rejected
        )
        // Replaces the dialog window's default background with a transparent one; dialog is null
        // when the fragment is not shown as a dialog, and then this does nothing.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun initFavoriteStatusPopupOption(
        linearLayout: LinearLayout,
        textView: TextView,
        favoriteStatusType: FavoriteStatusType,
        @StringRes favoriteStatusLabelResId: Int
    ) {
        val statusLabel = requireContext().getString(favoriteStatusLabelResId)
        // Label example: with FAVORITE selected, the favorites row reads remove-from and the other
        // rows read move-to; with nothing selected, every row reads add-to.
        textView.text = when (selectedFavoriteStatusType) {
            null -> requireContext().getString(R.string.common_action_favorite_statuses_add_to, statusLabel)
            favoriteStatusType -> requireContext().getString(R.string.common_action_favorite_statuses_remove_from, statusLabel)
            else -> requireContext().getString(R.string.common_action_favorite_statuses_move_to, statusLabel)
        }
        // The row of the current status carries null, which the caller treats as removing the
        // status; the other rows carry their own status.
        linearLayout.setOnClickListener(
            OnFavoriteStatusClickListener(
                if (favoriteStatusType == selectedFavoriteStatusType) null else favoriteStatusType
            )
        )
    }

    // Inner so that it can reach the dialog's callback and dismiss().
    private inner class OnFavoriteStatusClickListener(var favoriteStatusType: FavoriteStatusType?) : View.OnClickListener {
        override fun onClick(view: View) {
            onSelectFavoriteStatusListener(favoriteStatusType)
            dismiss()
        }
    }
}
