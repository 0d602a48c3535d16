package com.alsavia.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A view model that tells whether it is loading and which error its last request met.
 */
open class BaseViewModelZ : BaseViewModel() {
    protected val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    protected val _exception = MutableLiveData<Throwable>()
    val exception: LiveData<Throwable> = _exception
}
