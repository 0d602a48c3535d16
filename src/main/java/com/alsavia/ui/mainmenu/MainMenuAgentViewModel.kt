package com.alsavia.ui.mainmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alsavia.repository.UserInfoRepository
import com.alsavia.ui.message.WebMessageController
import com.quanelor.data.Response
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.datasource.local.user.featurepermission.UserFeaturePermissionLocalDataSource
import com.quanelor.interactor.searchresult.map.layer.UpdateRealistSessionIdInteractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The agent's main menu. It refreshes the agent's feature permissions from the back end when it is created.
 */
class MainMenuAgentViewModel(
    webMessageController: WebMessageController,
    private val userFeaturePermissionLocalDataSource: UserFeaturePermissionLocalDataSource,
    private val updateRealistSessionIdInteractor: UpdateRealistSessionIdInteractor,
    private val userInfoRepository: UserInfoRepository,
) : BaseMainMenuViewModel(webMessageController) {

    private val _userPermissionRefreshed = MutableLiveData(false)
    val userPermissionRefreshed: LiveData<Boolean> = _userPermissionRefreshed

    init {
        refreshUserPermissions()
    }

    /**
     * Stores the permissions and posts true to [userPermissionRefreshed]; a Realist permission gets its session
     * renewed. A failed request leaves the stored permissions as they were.
     */
    fun refreshUserPermissions(): Job = viewModelScope.launch {
        val response = userInfoRepository.getUserFeaturePermissions()
        if (response is Response.Success) {
            userFeaturePermissionLocalDataSource.set(response.value)
            if (UserFeaturePermissionType.REALIST in response.value) updateRealistSessionIdInteractor.execute()
            _userPermissionRefreshed.postValue(true)
        }
    }
}
