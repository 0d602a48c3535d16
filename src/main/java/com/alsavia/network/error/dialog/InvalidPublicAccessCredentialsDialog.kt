package com.alsavia.network.error.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanelor.exception.service.AppErrorGenericException
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.branding.current.ClearCurrentBrandingConfigInteractor
import com.quanelor.interactor.user.current.CleanCurrentUserInfoInteractor
import com.alsavia.R
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.login.ProspectsLogin
import org.koin.android.ext.android.inject

class InvalidPublicAccessCredentialsDialog(exception: AppErrorGenericException = AppErrorGenericException("", 0, "", "", "")) : BaseServiceErrorDialog(exception) {

    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor by inject()
    private val cleanCurrentUserInfoInteractor: CleanCurrentUserInfoInteractor by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getTitle())
            .setMessage(exception.message)
            .setPositiveButton(R.string.common_ok) { _, _ -> downgradeUserAuthentication() }
            .create()

    /**
     * Cancelling takes the same path as OK, so leaving the dialog by back or outside touch still
     * downgrades and redirects.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        downgradeUserAuthentication()
    }

    /**
     * Downgrade the user authentication, then redirect to the login.
     *
     * Three sequential tests are needed:
     * 1. first - If we already have a complete public login info, downgrade the user to demi branding.
     * 2. second - Else if we already have a complete demi-branding login info and the agent code is not mandatory, removes the access code and downgrade the user to no access code.
     * 3. Else, reset the login type to the default.
     */
    private fun downgradeUserAuthentication() {
        val isAgentCodeMandatory = getCurrentApplicationConfigInteractor.execute().isAgentCodeMandatory
        when {
            // Order matters: complete public info is checked first, so such a user only drops one
            // level, to demi-branding, instead of a full reset.
            SettingsHelper.hasCompletePublicLoginInfos() -> downgradeToDemiBranding()
            // When the agent code is mandatory, the no-access-code level is not allowed, so this
            // case falls through to the full reset.
            SettingsHelper.hasCompleteDemiBrandingLoginInfos() && !isAgentCodeMandatory -> downgradeToNoAccessCode()
            else -> clearPublicAppLoginInfo()
        }
        // Runs after every branch, so the login screen always starts from the already downgraded
        // settings.
        redirectToLoginActivity()
    }

    /**
     * Disable the demi-branding lead form and downgrade the user authentication to demi-branding
     */
    private fun downgradeToDemiBranding() {
        // Clear the public client contact id and disable the demi-branding lead form
        SettingsHelper.clearPublicClientContactId()
        SettingsHelper.setDemiBrandingCreateLeadFormDisabled(true)
    }

    /**
     * Remove the access code and downgrade the user authentication to no access code
     */
    private fun downgradeToNoAccessCode() {
        SettingsHelper.clearPublicClientInfos(true, true) // Clear all previous app accounts info
        SettingsHelper.savePublicClientNoAccessCode(true) // Store a flag to activate the no access code type
    }

    /**
     * Remove the public login to set the authentication type to default
     */
    private fun clearPublicAppLoginInfo() {
        SettingsHelper.clearPublicClientInfos(true, true) // Clear all previous app accounts info
        cleanCurrentUserInfoInteractor.execute()
        // Resolved only at this point, as this branch is the only one that clears the branding
        // config.
        val clearCurrentBrandingConfigInteractor: ClearCurrentBrandingConfigInteractor by inject()
        clearCurrentBrandingConfigInteractor.execute()
    }

    /**
     * Redirect the user to the login activity.
     */
    private fun redirectToLoginActivity() {
        // Build a new intent of the login and startActivity
        val intent = Intent(activity as Context, ProspectsLogin::class.java).apply {
            // CLEAR_TASK works only together with NEW_TASK; together they drop the current back
            // stack, leaving the login screen as the sole activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(ProspectsLogin.IntentKey.LOGIN_ERROR_CODE_EXIST.key, true)
        }
        activity?.startActivity(intent)
    }
}
