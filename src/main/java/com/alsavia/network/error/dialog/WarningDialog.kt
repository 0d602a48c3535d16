/*
 * Shows a service warning with the base dialog's title and the exception's message. OK only
 * dismisses the dialog and triggers no cleanup or redirect.
 */
package com.alsavia.network.error.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanelor.exception.service.WarningException
import com.alsavia.R

class WarningDialog(exception: WarningException = WarningException("", 0, "", "", "")) : BaseServiceErrorDialog(exception) {

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getTitle())
            .setMessage(exception.message)
            .setPositiveButton(R.string.common_ok) { _, _ -> dialog?.dismiss() }
            .create()
}
