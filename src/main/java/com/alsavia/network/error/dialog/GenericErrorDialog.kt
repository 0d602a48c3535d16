/*
 * Shows a service error as an alert with the exception's title and message, and one OK button that
 * closes it.
 */
package com.alsavia.network.error.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanelor.exception.service.AppErrorGenericException
import com.alsavia.R

/**
 * Generic Dialog to show an kind of ref error
 */
class GenericErrorDialog(exception: AppErrorGenericException = AppErrorGenericException("", 0, "", "", "")) : BaseServiceErrorDialog(exception) {

    /**
     * When the exception's title is empty, getTitle builds one from the code: 0 or -1 gives the
     * app name plus a generic error label, while a code like 42 adds that number.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getTitle())
            .setMessage(exception.message)
            .setPositiveButton(R.string.common_ok) { _, _ -> dialog?.dismiss() }
            .create()
}
