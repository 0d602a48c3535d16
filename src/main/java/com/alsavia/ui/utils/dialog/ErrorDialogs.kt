package com.alsavia.ui.utils.dialog

import androidx.fragment.app.FragmentActivity
import com.alsavia.BaseDefaultApp
import com.alsavia.network.error.ServiceErrorObserver
import com.quanelor.exception.service.AppErrorGenericException

/**
 * Shows an error over the screen the user sees, for callers that hold no screen of their own.
 */
object ErrorDialogs {

    @JvmStatic
    fun showErrorDialog(message: String?) = showErrorDialog(-1, "", message)

    /**
     * @param code the service's error code, shown in the title when the title is empty
     */
    @JvmStatic
    fun showErrorDialog(code: Int, title: String?, message: String?) =
        showErrorDialog(AppErrorGenericException("", code, title.orEmpty(), message.orEmpty(), ""))

    /**
     * The error gets the dialog of its kind, as a service error of a screen would.
     */
    @JvmStatic
    fun showErrorDialog(error: Throwable) {
        val activity = BaseDefaultApp.getCurrentContext() as? FragmentActivity ?: return
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        ServiceErrorObserver(activity, activity.supportFragmentManager).onChanged(error)
    }
}
