package com.alsavia.ui.utils.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.alsavia.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Asks a question answered by yes or no, and runs the action of the answer.
 */
class YesNoDialog {

    fun create(context: Context, title: String?, message: String, yesAction: () -> Unit, noAction: (() -> Unit)? = null): AlertDialog =
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.common_yes) { _, _ -> yesAction() }
            .setNegativeButton(R.string.common_no) { _, _ -> noAction?.invoke() }
            .show()
}
