/*
 * Holds the selected main-menu tab and the web messages to show. A fragment observes both and asks
 * for tab changes through goToTab.
 */
package com.alsavia.ui.mainmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alsavia.data.WebMessage
import com.alsavia.ui.common.BaseViewModel
import com.alsavia.ui.mainmenu.MainMenuTabKey.MAP_SEARCH
import com.alsavia.ui.mainmenu.startupaction.BaseMainMenuStartupAction
import com.alsavia.ui.message.WebMessageController

open class BaseMainMenuViewModel(private val webMessageController: WebMessageController): BaseViewModel() {

    var startupAction: BaseMainMenuStartupAction? = null
    /**
     * Last key accepted by goToTab; it is null until the first call.
     */
    private var previousKey: MainMenuTabKey? = null
    /**
     * This is the controller's own LiveData instance, so it follows every change the controller
     * makes.
     */
    val webMessageList: LiveData<List<WebMessage>> = webMessageController.mWebMessageList

    private val selectedTabKey = MutableLiveData<MainMenuTabKey>()
    val selectedTab: LiveData<MainMenuTabKey>
        get() = selectedTabKey

    open fun goToTab(key: MainMenuTabKey) {
        // Only a repeated MAP_SEARCH is ignored; any other key posts even when repeated.
        if (previousKey != key || previousKey != MAP_SEARCH) {
            previousKey = key
            // postValue delivers on the main thread later, and posts made before delivery collapse
            // to the last one.
            selectedTabKey.postValue(key)
            // Each accepted tab change asks the controller to refresh its messages.
            webMessageController.refreshWebMessagesIfNeeded()
        }
    }

}
