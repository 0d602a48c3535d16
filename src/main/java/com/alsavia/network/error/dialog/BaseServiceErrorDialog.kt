package com.alsavia.network.error.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.quanelor.exception.service.AppErrorGenericException
import com.alsavia.R

/**
 * Base Dialog for Mobile Ref Errors.
 */
abstract class BaseServiceErrorDialog(val exception: AppErrorGenericException) : DialogFragment() {

    /**
     * Recreated by the fragment manager (rotation, process restore), the dialog has lost its
     * exception, so it closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Check if title is in ref value, else display generic without value.
     */
    fun getTitle(): String? =
        if (exception.title.isNotEmpty()) {
            // A non-empty title from the service always wins over the code-based title.
            exception.title
        } else getTitleFromErrorCode(exception.code)

    /**
     * Get default title for dialog
     *
     * @param errorCode the error code
     * @return the title
     */
    private fun getTitleFromErrorCode(errorCode: Int): String? {
        var title: String? = null
        // Code 1 yields no title (null). A positive code appends the number, for example 42 gives
        // app name, a space, the error-number text, then 42. Zero or negative codes use the plain
        // error text.
        if (errorCode != 1) {
            title = if (errorCode > 0) {
                activity?.getString(R.string.app_name_registered) + " " + activity?.getString(R.string.common_error_number) + errorCode
            } else activity?.getString(R.string.app_name_registered) + " " + activity?.getString(R.string.common_error)
        }
        return title
    }
}
