/*
 * Exposes the current user's profile URL as LiveData. It starts with a default-constructed value
 * until requestBelveroProfileUrl fetches it in viewModelScope. The base class's loading flag is
 * true for the length of the fetch. Success replaces the URL, while failure posts the throwable to
 * the shared exception LiveData and keeps the previous URL.
 */
package com.alsavia.ui.mainmenu.tabcontent.moremenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanelor.data.Response
import com.quanelor.data.user.BelveroProfileUrl
import com.quanelor.interactor.user.current.GetBelveroProfileUrlInteractor
import com.alsavia.ui.common.BaseViewModelZ
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MoreMenuClientViewModel(private val getBelveroProfileUrlInteractor: GetBelveroProfileUrlInteractor) : BaseViewModelZ() {

    private val _belveroProfileUrl = MutableLiveData(BelveroProfileUrl())
    val belveroProfileUrl: LiveData<BelveroProfileUrl> = _belveroProfileUrl

    /**
     * Queries the url to the user's Belvero profile and posts it to [belveroProfileUrl]
     */
    fun requestBelveroProfileUrl(): Job = viewModelScope.launch {
        _loading.postValue(true)
        when (val response = getBelveroProfileUrlInteractor.execute()) {
            is Response.Success -> {
                // postValue hands the value to the main thread, so observers receive it there
                // whatever dispatcher runs this coroutine.
                _belveroProfileUrl.postValue(response.value)
            }
            is Response.Failure -> {
                _exception.postValue(response.throwable)
            }
        }
        // Cleared after either branch, so a failed fetch also ends the loading state.
        _loading.postValue(false)
    }
}
