/*
 * At creation, fetches the social-login config in viewModelScope and passes the value to
 * UpdateSocialLoginConfigInteractor, resolved through Koin. This happens only on a Success
 * response; any other response is dropped without notice.
 */
package com.alsavia.ui.mainmenu

import androidx.lifecycle.viewModelScope
import com.alsavia.repository.UserInfoRepository
import com.alsavia.ui.message.WebMessageController
import com.quanelor.data.Response
import com.quanelor.interactor.sociallogin.UpdateSocialLoginConfigInteractor
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The client's main menu; at its start the back end's social-login config is stored. */
class MainMenuClientViewModel(webMessageController: WebMessageController) : BaseMainMenuViewModel(webMessageController), KoinComponent {
    init {
        viewModelScope.launch {
            (UserInfoRepository().getSocialLoginConfig() as? Response.Success)?.let { get<UpdateSocialLoginConfigInteractor>().execute(it.value) }
        }
    }
}
