package com.alsavia.network.error.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanelor.exception.service.AppErrorGenericException
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.alsavia.DefaultApp
import com.alsavia.R
import com.alsavia.ui.login.ProspectsLogin
import com.alsavia.ui.utils.ServiceUtil
import org.koin.java.KoinJavaComponent

/**
 * Dialog purposed to handle a deactivated account (free or device limit reached for example)
 * The dialog creates a redirection to the mobile portal to manage the account.
 */
abstract class BaseMobilePortalDialog(exception: AppErrorGenericException) : BaseServiceErrorDialog(exception) {

    /**
     * Resolved lazily from Koin on first use, which is in onCreateDialog.
     */
    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor by KoinJavaComponent.inject(
        GetCurrentApplicationConfigInteractor::class.java
    )

    /**
     * A free app, or a null or empty portal URL, falls back to a plain dialog with no portal
     * button. The config is fetched twice here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog =
        if (getCurrentApplicationConfigInteractor.execute().isFree || getCurrentApplicationConfigInteractor.execute().mobilePortalUrl.isNullOrEmpty()) {
            createGenericErrorDialog()
        } else {
            createMobilePortalDialog()
        }

    /**
     * @return the message specific of dialog type.
     */
    abstract fun getMessage(): String

    /**
     * Create Mobile Portal Dialog with the redirection to the appropriate URL.
     */
    private fun createMobilePortalDialog(): AlertDialog {
        // Each button leads away from the current screen: restart, browser, or login.
        return MaterialAlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setTitle(getTitle())
            .setMessage(getMessage())
            .setPositiveButton(R.string.common_cancel) { dialoginterface, _ ->
                dialoginterface.dismiss()
                // The positive button is labelled Cancel. It wipes local data and restarts the
                // app, the same as onCancel.
                DefaultApp.cleanLocalData()
                ServiceUtil.restartApplication(false, activity)
            }
            .setNeutralButton(R.string.get_request_error_mobile_portal_button) { dialoginterface, _ ->
                dialoginterface.dismiss()

                // mobilePortalUrl is used as a format string, and the current language key fills
                // its placeholder.
                val selectedLanguage: String = KoinJavaComponent.inject<GetCurrentLanguageInteractor>(
                    GetCurrentLanguageInteractor::class.java
                ).value.execute().key
                // The !! relies on the URL having been non-empty when onCreateDialog chose this
                // dialog.
                val url = String.format(getCurrentApplicationConfigInteractor.execute().mobilePortalUrl!!, selectedLanguage)
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
                // Does nothing if the fragment is no longer attached to an activity.
                activity?.startActivity(intent)
            }
            .setNegativeButton(R.string.common_retry) { di, _ ->
                di.dismiss()
                // The retry button does not repeat the request. It sends the user to login.
                redirectToLoginActivity()
            }.create()
    }

    /**
     * Clean the local data and restart the application when the dialog is cancelled (same behavior as the 'Cancel' button)
     */
    override fun onCancel(dialog: DialogInterface) {
        // The cancel path matches the Cancel button: local data is wiped and the app restarts.
        super.onCancel(dialog)
        DefaultApp.cleanLocalData()
        ServiceUtil.restartApplication(false, activity)
    }

    /**
     * Create generic error dialog if the app is FREE or the Mobile portal url is empty.
     */
    private fun createGenericErrorDialog(): AlertDialog {
        // Unlike the portal dialog, this path keeps local data and only dismisses.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(getTitle())
            .setMessage(exception.message)
            .setPositiveButton(R.string.common_ok) { _, _ -> this@BaseMobilePortalDialog.dialog?.dismiss() }
            .create()
    }

    /**
     * Uses the same flags and error extra as ServiceErrorObserver's redirect to login.
     */
    private fun redirectToLoginActivity() {
        val intent = Intent(getActivity(), ProspectsLogin::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            this.putExtra(ProspectsLogin.IntentKey.LOGIN_ERROR_CODE_EXIST.key, true)
        }
        activity?.startActivity(intent)
    }
}
