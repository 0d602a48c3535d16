/*
 * Shows a message taken from the fragment arguments and sends the user to the login screen on OK
 * or cancel. The login screen opens in a fresh task, with an extra marking that an error led
 * there.
 */
package com.alsavia.network.error.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alsavia.R
import com.alsavia.ui.login.ProspectsLogin

class LoginRedirectionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog =
        MaterialAlertDialogBuilder(requireContext()).setMessage(arguments?.getString(MESSAGE_KEY))
            .setPositiveButton(R.string.common_ok) { _, _ -> redirectToLoginActivity() }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling leads to the same redirect, so the dialog offers no way out other than the
        // login screen.
        redirectToLoginActivity()
    }

    /**
     * Redirect the user to the login activity.
     */
    private fun redirectToLoginActivity() {
        // Build a new intent of the login and startActivity
        val intent = Intent(activity as Context, ProspectsLogin::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(ProspectsLogin.IntentKey.LOGIN_ERROR_CODE_EXIST.key, true)
        }
        activity?.startActivity(intent)
    }

    companion object {

        private const val MESSAGE_KEY = "message"

        /**
         * The message is stored in the arguments rather than a field, so it survives the system
         * recreating the fragment.
         */
        fun newInstance(message: String): LoginRedirectionDialog {
            val dialog = LoginRedirectionDialog()
            val bundle = Bundle()
            bundle.putString(MESSAGE_KEY, message)
            dialog.arguments = bundle
            return dialog
        }
    }
}
