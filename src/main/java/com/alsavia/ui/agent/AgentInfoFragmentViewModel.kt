/*
 * Loads one agent through AgentService and turns the remote entity into an Agent. It then asks
 * ListingSearchService how many listings name that agent's board id as buyer agent, and each
 * result goes out through its own LiveData. Every call runs through BaseViewModelZ.request, so the
 * loading flag is raised and a failure ends in an error dialog, with the LiveData left as it was.
 * The companion's criteria builders and listing counter are shared with the agent-listing button
 * view models, and the factory builds this model with the ServiceFactory taken from Koin.
 */
package com.alsavia.ui.agent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alsavia.data.Contact
import com.alsavia.network.AddMemberToContactsRequest
import com.alsavia.network.AgentRemoteEntity
import com.alsavia.network.AgentService
import com.alsavia.network.ContactDetailService
import com.alsavia.network.ContactIdBody
import com.alsavia.network.GetAgentRequest
import com.alsavia.network.GetContactRequest
import com.alsavia.network.GetListingsRequest
import com.alsavia.network.ListingSearchService
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.common.BaseViewModelZ
import com.quanelor.data.agent.Agent
import com.quanelor.data.agent.AgentListingConfig
import com.quanelor.data.agent.showingrequest.ShowingRequestConfig
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.phone.Phone
import com.quanelor.data.phone.PhoneType
import com.quanelor.data.search.SearchMode
import com.quanelor.remotedatasource.common.ServiceFactory
import org.koin.java.KoinJavaComponent

/** An agent's profile and buyer-side count, the signed-in client's unread suggestions, and adding the agent to contacts. */
class AgentInfoFragmentViewModel(private val serviceFactory: ServiceFactory) : BaseViewModelZ() {

    /**
     * Always true; nothing here changes it.
     */
    val isBuyerSideAvailable = true

    private val _agent = MutableLiveData<Agent?>()
    private val _agentSuggestionsUnreadCount = MutableLiveData<Int?>()
    private val _buyerSideCount = MutableLiveData<Int>()
    private val _addMemberToContactsReturnedId = MutableLiveData<String?>()
    val agent: LiveData<Agent?> = _agent
    val agentSuggestionsUnreadCount: LiveData<Int?> = _agentSuggestionsUnreadCount
    val buyerSideCount: LiveData<Int> = _buyerSideCount
    val addMemberToContactsReturnedId: LiveData<String?> = _addMemberToContactsReturnedId

    /**
     * A getter, so the factory is asked for the service on each use rather than once.
     */
    private val agentService get() = serviceFactory.create(AgentService::class.java)

    /**
     * The agent is published first, even when null. The buyer-side count is asked for only once an
     * agent came back, so a missing agent leaves buyerSideCount without a value.
     */
    fun init(agentId: String, isBoardProfileId: Boolean) = request {
        val agent = agentService.getAgent(GetAgentRequest(GetAgentRequest.Body(agentId, isBoardProfileId))).body?.agent?.toAgent()
        _agent.value = agent
        if (agent != null) _buyerSideCount.value = countAgentListings(serviceFactory, getAgentBuyerSideCriteria(agent.boardId))
    }

    fun sendGetLinkedListingsCountRequest() {
        // Without a saved contact id nothing is requested, and the loading flag stays as it was.
        val contactId = SettingsHelper.getPublicClientContactId() ?: return
        request {
            val body = serviceFactory.create(ContactDetailService::class.java).getContact(GetContactRequest(ContactIdBody(contactId))).body
            // A missing body, map or SUGGESTED entry all give 0, so observers see a count after
            // any call that succeeds.
            _agentSuggestionsUnreadCount.value = body?.unreadCounts?.get(FavoriteStatusType.SUGGESTED) ?: 0
        }
    }

    /** The app sends no suggestion broadcast: the count is refreshed when the suggestions screen reports a change. */
    fun initMyAgentSuggestionsBroadcastReceiver() = Unit

    fun sendAddMemberToContactsRequest(contact: Contact?) {
        // A null contact, or one with no agent id, sends nothing; past this line contact is known
        // to be non-null.
        val agentId = contact?.agentId ?: return
        request {
            val body = agentService.addMemberToContacts(
                AddMemberToContactsRequest(AddMemberToContactsRequest.Body(agentId, contact.firstName, contact.lastName))
            ).body
            _addMemberToContactsReturnedId.value = body?.contactId
        }
    }

    /**
     * A showing request config exists only when the entity has a showing request URL; null phones
     * become an empty list.
     */
    private fun AgentRemoteEntity.toAgent() = Agent(
        id = id,
        firstName = firstName,
        lastName = lastName,
        corporationName = corporationName,
        certificateType = certificateType,
        certificateNumber = certificateNumber,
        officeName = officeName,
        pictureUrl = pictureUrl,
        boardId = boardId,
        showingRequestConfig = showingRequestUrl?.let { ShowingRequestConfig.WebView(showingRequestLabel, it) },
        phones = Agent.Phones(phones.orEmpty().map { Phone(it.number, PhoneType.of(it.type)) }),
        email = email,
        website = website,
    )

    companion object {
        @JvmStatic
        fun getAgentListingsCriteria(boardId: String?, config: AgentListingConfig): HashMap<String, Any?> =
            hashMapOf("agentId" to boardId, "statuses" to config.statuses)

        @JvmStatic
        fun getAgentBuyerSideCriteria(boardId: String?): HashMap<String, Any?> = hashMapOf("buyerAgentId" to boardId)

        // Catches nothing, so callers run it inside their own error handling. A response without a
        // total counts as 0.
        internal suspend fun countAgentListings(serviceFactory: ServiceFactory, criteria: Map<String, Any?>) =
            serviceFactory.create(ListingSearchService::class.java).getListings(GetListingsRequest(SearchMode.AGENT_LISTINGS, criteria)).body?.totalCount ?: 0
    }
}

class AgentInfoFragmentViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AgentInfoFragmentViewModel(KoinJavaComponent.get(ServiceFactory::class.java)) as T
}
