package com.alsavia.network.error

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.quanelor.data.Response
import com.quanelor.exception.general.EmptyResponseException
import com.quanelor.exception.general.HttpErrorException
import com.quanelor.exception.general.NoConnectivityException
import com.quanelor.exception.service.AgentDisabledException
import com.quanelor.exception.service.AppErrorGenericException
import com.quanelor.exception.service.BoardIdChangedException
import com.quanelor.exception.service.DeviceDeactivatedException
import com.quanelor.exception.service.DeviceLimitReachedException
import com.quanelor.exception.service.InvalidBoardIdException
import com.quanelor.exception.service.InvalidCredentialException
import com.quanelor.exception.service.InvalidOauthException
import com.quanelor.exception.service.InvalidPublicAccessCodeException
import com.quanelor.exception.service.PublicAccessCodeDisabledException
import com.quanelor.exception.service.RefValuesVersionChangedException
import com.quanelor.exception.service.UserNotFoundException
import com.quanelor.exception.service.WarningException
import com.quanelor.interactor.version.DoVersionChangesInteractor
import com.alsavia.network.error.dialog.DeviceDeactivatedDialog
import com.alsavia.network.error.dialog.DeviceLimitReachedDialog
import com.alsavia.network.error.dialog.EmptyResponseDialog
import com.alsavia.network.error.dialog.GenericErrorDialog
import com.alsavia.network.error.dialog.HttpErrorDialog
import com.alsavia.network.error.dialog.InvalidPublicAccessCredentialsDialog
import com.alsavia.network.error.dialog.InvalidUserCredentialsDialog
import com.alsavia.network.error.dialog.LoginRedirectionDialog
import com.alsavia.network.error.dialog.NoConnectivityDialog
import com.alsavia.network.error.dialog.RequestTimeoutDialog
import com.alsavia.network.error.dialog.WarningDialog
import com.alsavia.ui.login.ProspectsLogin
import java.net.SocketTimeoutException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin

/**
 * Class to observe Service Error and display the right Dialog for it.
 *
 * @property activity Current activity
 * @property fragmentManager Fragment manager to show the error dialogs
 * @property onRetryListener If the error dialog may be retried, this value will be the callback to retry it
 */
class ServiceErrorObserver(
    private val activity: Activity,
    private val fragmentManager: FragmentManager,
    private val onRetryListener: OnRetryListener? = null
) : Observer<Throwable?> {

    /**
     * LiveData may deliver null, for example for an unset value; nulls are ignored so no dialog is
     * shown for them.
     */
    override fun onChanged(error: Throwable?) {
        error?.let { handleError(it) }
    }

    /**
     * Handle Errors according to their type.
     * If there's no handler, a generic error dialog will be shown.
     */
    private fun handleError(error: Throwable) {
        // Branches are tested in order and the first matching type wins. The specific service
        // exceptions are passed where AppErrorGenericException is expected, so the
        // AppErrorGenericException branch must stay after them or it would catch them all.
        when (error) {
            // region Retry Errors
            // No connection
            is NoConnectivityException -> {
                // The tag is the dialog's simple class name. The listener may be null, and then
                // the retry action does nothing.
                NoConnectivityDialog(onRetryListener).show(fragmentManager, NoConnectivityDialog::class.java.simpleName)
            }
            // Empty response
            is EmptyResponseException -> {
                EmptyResponseDialog(onRetryListener).show(fragmentManager, EmptyResponseDialog::class.java.simpleName)
            }
            // Http errors
            is HttpErrorException -> {
                // Only HttpErrorDialog receives the exception itself; the other retry dialogs get
                // just the listener.
                HttpErrorDialog(error, onRetryListener).show(fragmentManager, HttpErrorDialog::class.java.simpleName)
            }
            // Request Timeout
            is SocketTimeoutException -> {
                RequestTimeoutDialog(onRetryListener).show(fragmentManager, RequestTimeoutDialog::class.java.simpleName)
            }
            // endregion

            // region Custom Service Errors
            // User Not Found
            is UserNotFoundException -> {
                // These four credential errors share one dialog, which receives the exception
                // itself.
                InvalidUserCredentialsDialog(error).show(fragmentManager, InvalidUserCredentialsDialog::class.java.simpleName)
            }
            // Invalid Credentials
            is InvalidCredentialException -> {
                InvalidUserCredentialsDialog(error).show(fragmentManager, InvalidUserCredentialsDialog::class.java.simpleName)
            }
            // Invalid Oauth
            is InvalidOauthException -> {
                InvalidUserCredentialsDialog(error).show(fragmentManager, InvalidUserCredentialsDialog::class.java.simpleName)
            }
            // Invalid Board Id
            is InvalidBoardIdException -> {
                InvalidUserCredentialsDialog(error).show(fragmentManager, InvalidUserCredentialsDialog::class.java.simpleName)
            }
            // Board Id Changed
            is BoardIdChangedException -> {
                // A board id change and a ref values version change are handled the same way:
                // version changes are applied, then the user goes back to login.
                handleVersionChangedException()
            }
            // Ref Values Version Changed
            is RefValuesVersionChangedException -> {
                handleVersionChangedException()
            }
            // Public Access code disabled
            is PublicAccessCodeDisabledException -> {
                InvalidPublicAccessCredentialsDialog(error).show(fragmentManager, InvalidPublicAccessCredentialsDialog::class.java.simpleName)
            }
            is AgentDisabledException -> {
                InvalidPublicAccessCredentialsDialog(error).show(fragmentManager, InvalidPublicAccessCredentialsDialog::class.java.simpleName)
            }
            // Invalid Public Access Code
            is InvalidPublicAccessCodeException -> {
                InvalidPublicAccessCredentialsDialog(error).show(fragmentManager, InvalidPublicAccessCredentialsDialog::class.java.simpleName)
            }
            // Device Limit Reached
            is DeviceLimitReachedException -> {
                DeviceLimitReachedDialog(error).show(fragmentManager, DeviceLimitReachedDialog::class.java.simpleName)
            }
            // Device Deactivated
            is DeviceDeactivatedException -> {
                DeviceDeactivatedDialog(error).show(fragmentManager, DeviceDeactivatedDialog::class.java.simpleName)
            }
            is WarningException -> {
                WarningDialog(error).show(fragmentManager, WarningDialog::class.java.simpleName)
            }
            // Generic App Error
            is AppErrorGenericException -> {
                GenericErrorDialog(error).show(fragmentManager, GenericErrorDialog::class.java.simpleName)
            }
            // Any other functional error
            else -> {
                showGenericErrorDialog(error.message.orEmpty())
            }
            // endregion
        }
    }

    /**
     * Apply the version changes, then show the login redirection message or go back to the login screen.
     */
    private fun handleVersionChangedException() {
        // The interactor is resolved from Koin's root scope when the error occurs. The result is
        // handled inside the coroutine, so the dialog or redirect follows the interactor call.
        GlobalScope.launch {
            val doVersionChangesInteractor = activity.getKoin().scopeRegistry.rootScope.get<DoVersionChangesInteractor>()
            when (val response = doVersionChangesInteractor.execute()) {
                is Response.Success -> handleSuccessfulVersionChangedResponse(response.value)
                is Response.Failure -> {
                    // Falls back to a fixed text when the failure has no message, so the dialog
                    // never gets a null message.
                    showLoginRedirectionDialog(response.throwable.message ?: "Version changed error")
                }
            }
        }
    }

    /**
     * On success version changed response.
     *
     * @param message the message
     */
    private fun handleSuccessfulVersionChangedResponse(message: String?) {
        // A null or blank message skips the dialog and goes straight to the login screen.
        if (message.isNullOrBlank()) {
            redirectToLoginActivity()
        } else {
            showLoginRedirectionDialog(message)
        }
    }

    /**
     * The screen may have stopped during the interactor call, so the dialog is added allowing state
     * loss: it shows when the screen starts again, and a destroyed screen drops it.
     */
    private fun showLoginRedirectionDialog(message: String) {
        fragmentManager.beginTransaction()
            .add(LoginRedirectionDialog.newInstance(message), LoginRedirectionDialog::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    //region Show Dialogs

    private fun showGenericErrorDialog(message: String) {
        // This builds a placeholder exception that carries only the message. The code -1 is not
        // positive, so with an empty title getTitle yields the app name plus the plain error
        // string, with no number. The tag here is AppErrorGenericException, not
        // GenericErrorDialog.
        GenericErrorDialog(AppErrorGenericException("", -1, "", message, ""))
            .show(fragmentManager, AppErrorGenericException::class.java.simpleName)
    }

    private fun redirectToLoginActivity() {
        val intent = Intent(activity, ProspectsLogin::class.java).apply {
            // CLEAR_TASK is applied only together with NEW_TASK. The current task is cleared, so
            // login becomes the root and Back cannot return to the failed screen.
            this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // Marks that login was reached because of an error.
            this.putExtra(ProspectsLogin.IntentKey.LOGIN_ERROR_CODE_EXIST.key, true)
        }
        activity.startActivity(intent)
    }
    //endregion
}
