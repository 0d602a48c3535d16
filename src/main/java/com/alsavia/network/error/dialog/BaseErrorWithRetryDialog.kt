package com.alsavia.network.error.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alsavia.R
import com.alsavia.network.error.OnRetryListener

/**
 * Dialog which show an error and adds a button to retry the action which had the error.
 *
 * @property onRetryListener Listener to perform the retry.
 */
abstract class BaseErrorWithRetryDialog(private val onRetryListener: OnRetryListener?) : DialogFragment() {

    /**
     * Recreated by the fragment manager (rotation, process restore), the dialog has lost its
     * listener, so it closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Tapping the positive button dismisses the dialog without cancelling it, so onCancel does not
     * fire and the retry runs once.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setMessage(getMessage())
            .setPositiveButton(R.string.common_retry) { _, _ -> onRetryListener?.onRetry() }
            .create()
    }

    /**
     * Back or an outside tap also retries, so cancelling never leaves the failed action abandoned.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Force onRetry on dialog cancel
        onRetryListener?.onRetry()
    }

    /** Get the message of dialog.
     *
     * @return the message
     */
    abstract fun getMessage(): String
}
