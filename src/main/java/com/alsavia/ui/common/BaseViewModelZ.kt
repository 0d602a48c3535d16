package com.alsavia.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alsavia.ui.utils.dialog.ErrorDialogs
import kotlinx.coroutines.launch

/**
 * A view model that tells whether it is loading and which error its last request met.
 */
open class BaseViewModelZ : BaseViewModel() {
    protected val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    protected val _exception = MutableLiveData<Throwable>()
    val exception: LiveData<Throwable> = _exception

    /** Runs [call] with the loading flag up; a failure is shown in an error dialog. */
    protected fun request(call: suspend () -> Unit) {
        _loading.value = true
        viewModelScope.launch {
            try {
                call()
            } catch (e: Exception) {
                ErrorDialogs.showErrorDialog(e)
            } finally {
                _loading.value = false
            }
        }
    }
}
