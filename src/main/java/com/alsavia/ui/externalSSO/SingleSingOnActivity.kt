/*
 * Hosts the e-mail step fragment and answers its callbacks. Login or registration asks for a
 * password in a dialog and calls the LoginRadius AuthenticationAPI; its success handler, like an
 * external token from the fragment, leads to verifyEmailActivationAndSendToProspects. That method
 * dims the content and runs SingleSignOnAuthUtil.signIn in the lifecycle scope. It then finishes
 * with OK, or restores the content and shows the error. The progress "dialog" is only the content
 * frame's alpha.
 */
package com.alsavia.ui.externalSSO

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.utils.SingleSignOnAuthUtil
import com.alsavia.ui.utils.dialog.ErrorDialogs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.LoginData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Sign-in: the e-mail step (HomeSSOFragment), then the password of the account or of the new one. A signed-in
 * user returns RESULT_OK.
 */
class SingleSingOnActivity : BaseAppCompatActivity(), HomeSSOFragment.HomeSSOCallback {
    enum class IntentKey {
        FROM_SETTINGS;

        val key: String
            get() = name
    }

    override fun getActivityLayout() = R.layout.toolbar_fragment_activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.external_sso_title)
        SingleSignOnAuthUtil.initRadiusSSO(this)
        if (savedInstanceState == null) {
            // Without the extra, the flag defaults to true.
            val fromSettings = intent.getBooleanExtra(IntentKey.FROM_SETTINGS.key, true)
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentFrameLayout, HomeSSOFragment.newInstance(fromSettings)).commit()
        }
    }

    /**
     * Both forms build a fresh API object per attempt and pass the e-mail along, so the success
     * handler can sign in with it.
     */
    override fun showLoginPasswordForm(email: String) =
        askPassword(getString(R.string.external_sso_login_title, email)) { AuthenticationAPI().login(params(email, it), signedIn(email)) }

    override fun showRegisterForm(email: String) =
        askPassword(getString(R.string.external_sso_register_title, email)) { AuthenticationAPI().userRegistration(params(email, it), signedIn(email)) }

    /**
     * An external token counts as verified, with no social login and an empty profile id.
     */
    override fun sendExternalAuthToProspects(externalAuthToken: String, email: String) =
        verifyEmailActivationAndSendToProspects(externalAuthToken, email, true, false, "")

    override fun verifyEmailActivationAndSendToProspects(accessToken: String, email: String, emailVerified: Boolean, fromSocialLogin: Boolean, profileId: String) {
        showProgressDialog()
        lifecycleScope.launch {
            try {
                SingleSignOnAuthUtil.signIn(accessToken, email)
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: Exception) {
                // Cancellation, such as the activity's scope ending mid-call, is rethrown so the
                // coroutine ends instead of showing an error.
                if (e is CancellationException) throw e
                hideProgressDialog()
                showErrorDialog(e, "")
            }
        }
    }

    override fun showErrorDialog(error: Throwable, errorCode: String) {
        // The error's message wins; the code is shown only when the message is null.
        ErrorDialogs.showErrorDialog(error.message ?: errorCode)
    }

    override fun showProgressDialog() {
        findViewById<View>(R.id.contentFrameLayout).alpha = 0.5f
    }

    override fun hideProgressDialog() {
        findViewById<View>(R.id.contentFrameLayout).alpha = 1f
    }

    /** The social sign-in returns here, as it was started from the activity; the e-mail step reads it. */
    @Deprecated("The result API of the platform")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment in the content frame receives it; with none there, the result goes no
        // further.
        supportFragmentManager.findFragmentById(R.id.contentFrameLayout)?.onActivityResult(requestCode, resultCode, data)
    }

    private fun params(email: String, password: String) = QueryParams().apply {
        this.email = email
        this.password = password
    }

    private fun signedIn(email: String) = object : AsyncHandler<LoginData> {
        // Passes the profile's own verification flag and id, unlike the external-token path.
        override fun onSuccess(data: LoginData) =
            verifyEmailActivationAndSendToProspects(data.access_token, email, data.profile.emailVerified, false, data.profile.ID)

        override fun onFailure(error: Throwable, errorCode: String) = showErrorDialog(error, errorCode)
    }

    private fun askPassword(title: String, onPassword: (String) -> Unit) {
        val field = EditText(this).apply {
            // The password variation masks the text as it is typed.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setHint(R.string.external_sso_password_hint)
        }
        MaterialAlertDialogBuilder(this).setTitle(title).setView(field)
            .setPositiveButton(R.string.common_ok) { _, _ -> onPassword(field.text.toString()) }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }
}
