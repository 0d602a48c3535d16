/*
 * Handles rejected user credentials by wiping stored login state and restarting at the login
 * screen. The dialog shows the service error, and both OK and cancelling run the same cleanup.
 * Which state is wiped depends on whether the application config is free. The public branch clears
 * public client info, the current user and the branding config. The other branch clears login
 * infos and the stored authorization info. The login activity is then launched in a fresh task,
 * with an extra marking that an error led there.
 */
package com.alsavia.network.error.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanelor.datasource.local.oauth.CurrentAuthorizationInfoLocalDataSource
import com.quanelor.exception.service.AppErrorGenericException
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.branding.current.ClearCurrentBrandingConfigInteractor
import com.quanelor.interactor.user.current.CleanCurrentUserInfoInteractor
import com.alsavia.R
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.login.ProspectsLogin
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class InvalidUserCredentialsDialog(exception: AppErrorGenericException = AppErrorGenericException("", 0, "", "", "")) : BaseServiceErrorDialog(exception) {

    private val cleanCurrentUserInfoInteractor: CleanCurrentUserInfoInteractor by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog =
        MaterialAlertDialogBuilder(requireContext()).setTitle(getTitle())
            .setMessage(exception.message)
            .setPositiveButton(R.string.common_ok) { _, _ -> clearAuthenticationInfo() }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Without this call, dismissing by back press or an outside touch would skip both the
        // cleanup and the redirect.
        clearAuthenticationInfo()
    }

    /**
     * Clear the authentication info. Redirect to login.
     */
    private fun clearAuthenticationInfo() {
        val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor by inject()
        if (getCurrentApplicationConfigInteractor.execute().isFree) {
            clearPublicAppLoginInfo()
        } else {
            clearAgentAppClientInfo()
        }
        // The redirect runs after either branch, so stored state is already cleared when the login
        // screen starts.
        redirectToLoginActivity()
    }

    /**
     * Remove the public login to set the authentication type to default
     */
    private fun clearPublicAppLoginInfo() {
        SettingsHelper.clearPublicClientInfos(true, true) // Clear all previous app accounts info
        cleanCurrentUserInfoInteractor.execute()
        val clearCurrentBrandingConfigInteractor: ClearCurrentBrandingConfigInteractor by inject()
        clearCurrentBrandingConfigInteractor.execute()
    }

    /**
     * Remove all the app login info
     */
    private fun clearAgentAppClientInfo() {
        // Clear all user info
        SettingsHelper.clearLoginInfos(false)
        // When the fragment is detached, activity is null and this clear is skipped without error.
        activity?.getKoin()?.get<CurrentAuthorizationInfoLocalDataSource>()?.clear()
    }

    /**
     * Redirect the user to the login activity.
     */
    private fun redirectToLoginActivity() {
        // Build a new intent of the login and startActivity
        val intent = Intent(activity as Context, ProspectsLogin::class.java).apply {
            // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the user cannot
            // navigate back into the app.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(ProspectsLogin.IntentKey.LOGIN_ERROR_CODE_EXIST.key, true)
        }
        activity?.startActivity(intent)
    }
}
