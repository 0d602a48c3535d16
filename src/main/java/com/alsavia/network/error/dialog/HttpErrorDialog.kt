/*
 * Shows a retryable server-error dialog whose text is the HTTP exception's message inserted into a
 * format string, or empty while no context is attached.
 */
package com.alsavia.network.error.dialog

import com.quanelor.exception.general.HttpErrorException
import com.alsavia.R
import com.alsavia.network.error.OnRetryListener

class HttpErrorDialog(
    private val exception: HttpErrorException = HttpErrorException(0),
    onRetryListener: OnRetryListener? = null
) : BaseErrorWithRetryDialog(onRetryListener) {

    override fun getMessage(): String =
        context?.getString(R.string.volley_error_server, exception.message).orEmpty()
}
