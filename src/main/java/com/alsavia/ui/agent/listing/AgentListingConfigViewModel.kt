/*
 * Fetches the agent-listing configurations from AgentService for the buttons, and counts one
 * configuration's listings with the companion helpers of AgentInfoFragmentViewModel. Both view
 * models run in viewModelScope and show failures in an error dialog, leaving their LiveData as it
 * was.
 */
package com.alsavia.ui.agent.listing

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alsavia.network.AgentService
import com.alsavia.network.GetAgentListingConfigsRequest
import com.alsavia.ui.agent.AgentInfoFragmentViewModel
import com.alsavia.ui.utils.dialog.ErrorDialogs
import com.quanelor.data.agent.AgentListingConfig
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/** The groups of an agent's listings the back end offers as buttons. */
class AgentListingConfigViewModel(private val serviceFactory: ServiceFactory) : ViewModel() {

    private val _agentListingConfigs = MutableLiveData<List<AgentListingConfig>>()
    val agentListingConfigs: LiveData<List<AgentListingConfig>> = _agentListingConfigs

    fun initAgentListingConfigs() {
        viewModelScope.launch {
            try {
                val body = serviceFactory.create(AgentService::class.java).getAgentListingConfigs(GetAgentListingConfigsRequest()).body
                // A missing body or configs list publishes an empty list, so observers still get a
                // value.
                _agentListingConfigs.value = body?.configs.orEmpty()
            } catch (e: Exception) {
                ErrorDialogs.showErrorDialog(e)
            }
        }
    }
}

/** One agent-listing button: its label and the number of the agent's listings it holds. */
class AgentListingCountViewModel(private val serviceFactory: ServiceFactory) : ViewModel() {

    private val _label = MutableLiveData<String?>()
    private val _count = MutableLiveData<Int?>()
    val label: LiveData<String?> = _label
    val count: LiveData<Int?> = _count

    fun updateListingCountForConfig(boardId: String?, config: AgentListingConfig) {
        // The label is published at once, before the count request starts, so the button can show
        // its text while the count is still null.
        _label.value = config.label
        // Each call launches its own request; when calls overlap, whichever finishes last sets the
        // count.
        viewModelScope.launch {
            try {
                // The board id goes into the criteria under agentId, together with the
                // configuration's statuses.
                _count.value = AgentInfoFragmentViewModel.countAgentListings(
                    serviceFactory, AgentInfoFragmentViewModel.getAgentListingsCriteria(boardId, config)
                )
            } catch (e: Exception) {
                ErrorDialogs.showErrorDialog(e)
            }
        }
    }
}

/**
 * Builds an AgentListingCountViewModel with the ServiceFactory from Koin, whatever class is
 * requested.
 */
class AgentListingCountViewModelFactory(@Suppress("UNUSED_PARAMETER") activity: FragmentActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AgentListingCountViewModel(KoinJavaComponent.get(ServiceFactory::class.java)) as T
}
