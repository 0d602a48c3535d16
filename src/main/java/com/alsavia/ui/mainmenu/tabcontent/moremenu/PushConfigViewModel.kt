package com.alsavia.ui.mainmenu.tabcontent.moremenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alsavia.data.Device
import com.alsavia.network.PushConfigService
import com.alsavia.network.SetPushConfigRequest
import com.alsavia.ui.common.BaseViewModel
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The device's push notification settings on the back end.
 */
class PushConfigViewModel : BaseViewModel(), KoinComponent {

    private val serviceFactory: ServiceFactory by inject()

    private val _pushConfigUpdated = MutableLiveData<Boolean>()
    val pushConfigUpdated: LiveData<Boolean> = _pushConfigUpdated

    /**
     * Removes the device's Firebase token from the back end, so it gets no more pushes. [pushConfigUpdated] then
     * tells whether the back end took the change; it is posted either way, so a logout waiting on it goes on.
     */
    fun clearFirebaseToken(): Job = viewModelScope.launch(Dispatchers.IO) {
        val updated = try {
            val request = SetPushConfigRequest(SetPushConfigRequest.Body(Device.deviceIdentifier, ""))
            serviceFactory.create(PushConfigService::class.java).setPushConfig(request)
            true
        } catch (t: Throwable) {
            false
        }
        _pushConfigUpdated.postValue(updated)
    }
}
