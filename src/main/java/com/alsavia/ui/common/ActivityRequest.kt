package com.alsavia.ui.common

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.alsavia.ui.utils.dialog.ErrorDialogs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Runs [call] while the activity lives; a failure is shown in an error dialog, not the activity closing. */
fun ComponentActivity.request(call: suspend () -> Unit) = lifecycleScope.launch {
    try {
        call()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        ErrorDialogs.showErrorDialog(e)
    }
}
