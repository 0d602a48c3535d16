/*
 * Confirms deleting saved searches. newInstance puts the count in the arguments and the callback
 * only in a field, the message takes its plural from the count, and the positive button runs the
 * callback.
 */
package com.alsavia.ui.savedsearch

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alsavia.R

/** Asks before the selected saved searches are deleted; [onConfirm] runs on yes only. */
class DeleteSavedSearchConfirmationDialog : DialogFragment() {

    private var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val count = requireArguments().getInt(COUNT)
        // The callback lives outside the arguments, so a dialog recreated by the system has none
        // and is dismissed instead of offering a delete that does nothing.
        if (onConfirm == null) dismissAllowingStateLoss()
        return AlertDialog.Builder(requireContext())
            .setMessage(resources.getQuantityString(R.plurals.save_search_delete_confirmation, count, count))
            .setPositiveButton(R.string.save_search_delete) { _, _ -> onConfirm?.invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val COUNT = "count"

        fun newInstance(count: Int, onConfirm: () -> Unit) = DeleteSavedSearchConfirmationDialog().apply {
            arguments = Bundle().apply { putInt(COUNT, count) }
            this.onConfirm = onConfirm
        }
    }
}
