package com.alsavia.network.error

/**
 * Runs again the action whose failure an error dialog shows.
 */
fun interface OnRetryListener {
    fun onRetry()
}
