/*
 * Retryable dialog showing the timeout-error string, or an empty message while no context is
 * attached.
 */
package com.alsavia.network.error.dialog

import com.alsavia.R
import com.alsavia.network.error.OnRetryListener

class RequestTimeoutDialog(onRetryListener: OnRetryListener? = null) : BaseErrorWithRetryDialog(onRetryListener) {

    override fun getMessage(): String =
        context?.getString(R.string.volley_error_timeout).orEmpty()
}
