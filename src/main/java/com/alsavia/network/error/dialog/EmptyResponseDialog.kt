package com.alsavia.network.error.dialog

import com.alsavia.R
import com.alsavia.network.error.OnRetryListener

/**
 * Dialog for when the service returned an empty response, with a retry action.
 */
class EmptyResponseDialog(onRetryListener: OnRetryListener? = null) : BaseErrorWithRetryDialog(onRetryListener) {
    /**
     * Reuses the network error string and returns an empty string when detached.
     */
    override fun getMessage(): String = context?.getString(R.string.volley_error_network).orEmpty()
}
