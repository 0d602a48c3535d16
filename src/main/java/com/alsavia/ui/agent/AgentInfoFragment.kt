/*
 * Shows an agent's profile screen: a header, phones, email, corporation, website, an optional
 * contact-request row, and rows and buttons that open listing searches. On view creation it sets
 * up the suggested-listings and buyer-side rows, then observes LiveData from
 * AgentInfoFragmentViewModel. With a non-empty profileId it asks the view model to load that
 * agent; otherwise it binds the current user's own info directly and requests the linked-listing
 * counts. A loaded Agent is kept in the agent field, which later supplies the menu actions and the
 * board id and titles of the search intents. The add-to-contacts menu item sends a request, and
 * the id it returns opens the new contact's detail screen.
 */
package com.alsavia.ui.agent

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.quanelor.data.UserInfo
import com.quanelor.data.agent.Agent
import com.quanelor.data.agent.AgentListingConfig
import com.quanelor.data.agent.showingrequest.ShowingRequestConfig
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.data.search.SearchMode
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.remoteconfig.IsMembersImportAllowedInteractor
import com.quanelor.interactor.user.current.GetCurrentUserInfoInteractor
import com.alsavia.data.Contact
import com.alsavia.databinding.AgentInfoFragBinding
import com.alsavia.databinding.AgentInfoListingsItemBinding
import com.alsavia.firebase.analytics.ScreenNameUtil
import com.alsavia.ui.agent.listing.AgentListingConfigViewModel
import com.alsavia.ui.agent.listing.AgentListingCountViewModel
import com.alsavia.ui.agent.listing.AgentListingCountViewModelFactory
import com.alsavia.ui.agent.listing.LinkedListingActivity
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.common.controller.badge.BadgeController
import com.alsavia.ui.lead.CreateLeadActivity
import com.alsavia.ui.profile.ProfileInfoFragment
import com.alsavia.ui.profile.ProfileInformationActivity
import com.alsavia.ui.search.results.SearchResultsActivity
import com.alsavia.ui.utils.IntentUtil
import com.alsavia.ui.utils.UIUtil
import com.alsavia.ui.web.WebActivity
import java.util.UUID
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AgentInfoFragment : ProfileInfoFragment() {
    /**
     * Screen name the base class reports for analytics tracking.
     */
    override fun getTrackedScreen(): ScreenNameUtil.TrackedScreen = ScreenNameUtil.TrackedScreen.AGENT_DETAILS

    /**
     * Built lazily with a custom factory and scoped to this fragment; the first access happens in
     * configureAgentBuyerSide during onViewCreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, AgentInfoFragmentViewModelFactory()).get(
            AgentInfoFragmentViewModel::class.java
        )
    }
    private val agentListingConfigViewModel: AgentListingConfigViewModel by viewModel()
    private val getCurrentUserInfoInteractor: GetCurrentUserInfoInteractor by inject()

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: AgentInfoFragBinding

    /**
     * Kept so onOptionsItemSelected can recognise the tapped item by reference; it stays null
     * until the menu is created.
     */
    private var createLeadMenuItem: MenuItem? = null
    private var addToContactsMenuItem: MenuItem? = null

    /**
     * Set only when the view model delivers a non-null Agent; while it is null, the search helpers
     * fall back to the current user's board id.
     */
    private var agent: Agent? = null
    /**
     * Kept after the add-to-contacts request so the contact screen opened later receives the first
     * and last name.
     */
    private var contact: Contact? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AgentInfoFragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(pView: View, pSavedInstanceState: Bundle?) {
        super.onViewCreated(pView, pSavedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)

        configureSuggestedLinkedListings()
        configureAgentBuyerSide()

        // profileId is the id held by the base profile fragment; an empty value takes the
        // current-user branch in initViewModel.
        initViewModel(profileId)
    }

    private fun configureSuggestedLinkedListings() {
        // The row shows only when public login info is complete; its progress bar keeps spinning
        // until a non-null unread count arrives.
        binding.suggestedLinkedListingsLayout.visibility = if (SettingsHelper.hasCompletePublicLoginInfos()) View.VISIBLE else View.GONE
        binding.suggestedLinkedListingsLayout.setOnClickListener { openAgentSuggestionActivity() }
        binding.suggestedLinkedListingsLayout.showProgressBar()
    }

    private fun configureAgentBuyerSide() {
        // The row is hidden unless the view model reports buyer-side listings as available, but
        // the click listener is attached either way.
        val isBuyerSideAvailable = viewModel.isBuyerSideAvailable
        if (isBuyerSideAvailable) binding.agentBuyerSideListingLayout.showProgressBar()
        binding.agentBuyerSideListingLayout.visibility = if (isBuyerSideAvailable) View.VISIBLE else View.GONE
        binding.agentBuyerSideListingLayout.setOnClickListener { showBuyerSideListing() }
    }

    private fun initViewModel(agentId: String) {
        // While loading, the content is hidden only if no agent is bound yet, so a reload leaves a
        // profile that is already shown visible.
        viewModel.loading.observe(
            viewLifecycleOwner
        ) { aVoid: Boolean? ->
            if (aVoid == true) showProgressDialog(agent == null)
            else hideProgressDialog()
        }
        viewModel.agent.observe(viewLifecycleOwner) { agent: Agent? -> bindAgentInfo(agent) }
        // Null counts are ignored. A count of 0 shows a "nothing new" text instead of a value,
        // while 3 shows a badge of 3 with no text.
        viewModel.agentSuggestionsUnreadCount.observe(viewLifecycleOwner) { count: Int? ->
            if (count != null) {
                binding.suggestedLinkedListingsLayout.setBadgeCount(count)
                binding.suggestedLinkedListingsLayout.value = if (count == 0) getString(com.alsavia.R.string.agent_info_suggested_listing_nothing_new) else null
                binding.suggestedLinkedListingsLayout.hideProgressBar()
            }
        }
        // Same pattern as the suggestions row, with a "no listing" text when the count is 0.
        viewModel.buyerSideCount.observe(viewLifecycleOwner) { count ->
            binding.agentBuyerSideListingLayout.setBadgeCount(count)
            binding.agentBuyerSideListingLayout.value = if (count == 0) getString(com.alsavia.R.string.common_no_listing) else null
            binding.agentBuyerSideListingLayout.hideProgressBar()
        }
        // The empty-id branch binds through the UserInfo overload, so the agent field stays null.
        if (agentId.isNotEmpty()) {
            viewModel.init(agentId, isBoardProfileId)
        } else {
            bindAgentInfo(getCurrentUserInfoInteractor.execute())
            viewModel.sendGetLinkedListingsCountRequest()
            viewModel.initMyAgentSuggestionsBroadcastReceiver()
        }
    }

    /**
     * Items are looked up right after inflation so their visibility is set before the menu is
     * displayed.
     */
    override fun onCreateOptionsMenu(pMenu: Menu, pInflater: MenuInflater) {
        pInflater.inflate(com.alsavia.R.menu.agent_info, pMenu)
        setupCreateLeadMenuItem(pMenu)
        setupAddToContactsMenuItem(pMenu)
        super.onCreateOptionsMenu(pMenu, pInflater)
    }

    private fun setupCreateLeadMenuItem(pMenu: Menu) {
        createLeadMenuItem = pMenu.findItem(com.alsavia.R.id.createLeadMenuItem)
        createLeadMenuItem?.isVisible = isCreateLeadMenuItemAvailable
    }

    private fun setupAddToContactsMenuItem(pMenu: Menu) {
        addToContactsMenuItem = pMenu.findItem(com.alsavia.R.id.addToContactsMenuItem)
        val isAddToContactsMenuItemAvailable = isAddToContactsMenuItemAvailable
        addToContactsMenuItem?.isVisible = isAddToContactsMenuItemAvailable
        // The returned-id observer is registered only when the item is visible, so the contact
        // screen can only open from that path.
        if (isAddToContactsMenuItemAvailable) observeAddMemberToContactsReturnedId()
    }

    /**
     * Requires a non-empty profileId, complete demi-branding login info and a recorded last skip
     * of the demi-branding form; an empty profileId hides the item whatever the settings are.
     */
    private val isCreateLeadMenuItemAvailable: Boolean
        get() = !TextUtils.isEmpty(profileId) && SettingsHelper.hasCompleteDemiBrandingLoginInfos() && SettingsHelper.getDemiBrandingFormLastSkip() != null

    /**
     * The interactors are resolved through local delegates each time this is read; the item shows
     * only for a non-free application config with members import allowed.
     */
    private val isAddToContactsMenuItemAvailable: Boolean
        get() {
            val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor by inject()
            val isMembersImportAllowedInteractor: IsMembersImportAllowedInteractor by inject()
            return !getCurrentApplicationConfigInteractor.execute().isFree && isMembersImportAllowedInteractor.execute()
        }

    private fun observeAddMemberToContactsReturnedId() {
        viewModel.addMemberToContactsReturnedId.observe(viewLifecycleOwner) { returnedId: String? ->
            if (!returnedId.isNullOrEmpty()) openContactDetailIntent(returnedId)
        }
    }

    override fun onOptionsItemSelected(pItem: MenuItem): Boolean {
        // The create-lead item is matched against the stored reference and the add-to-contacts
        // item by its id.
        if (pItem === createLeadMenuItem) {
            val intent = Intent(activity, CreateLeadActivity::class.java)
            intent.putExtra(CreateLeadActivity.IntentKey.SHOW_MAIN_MENU_ON_NEXT.key, false)
            startActivity(intent)
        } else if (pItem.itemId == com.alsavia.R.id.addToContactsMenuItem) {
            // When no agent is loaded, the id is empty and bindContactData sends nothing.
            bindContactData(agent?.id.orEmpty(), agent?.firstName, agent?.lastName)
        }
        return super.onOptionsItemSelected(pItem)
    }

    /**
     * Replaces the base dialog behaviour: no dialog is shown, and the content is hidden only when
     * pHideLayout is true.
     */
    override fun showProgressDialog(pHideLayout: Boolean) {
        if (pHideLayout) binding.detailsNestedScrollView.visibility = View.INVISIBLE
    }

    override fun hideProgressDialog() {
        binding.detailsNestedScrollView.visibility = View.VISIBLE
    }

    /**
     * Overload for the current user's own info: the contact-request row is always hidden, null
     * leads to onProfileNotFound, and either way the content is made visible at the end.
     */
    private fun bindAgentInfo(userInfo: UserInfo?) {
        if (userInfo != null) {
            val importantDataList = getImportantUserInfoData(
                userInfo.societyName,
                userInfo.certificateType,
                userInfo.certificateNumber,
                userInfo.officeName
            )
            bindHeaderToolbarAndPicturesLayout(userInfo.displayName, userInfo.getPictureUrl(), importantDataList)
            binding.immocontactLayout.visibility = View.GONE
            bindAgentListingButtons(userInfo.agentBoardId)
            bindPhoneListLayout(binding.phonesLayout, userInfo.phones, !TextUtils.isEmpty(userInfo.email))
            bindEmailLayout(binding.emailsLayout, userInfo.email, false)
            bindLabelValueLayout(binding.corporationNameLayout, userInfo.societyName)
            bindWebsiteLayout(userInfo.homepageUrl)
        } else {
            onProfileNotFound()
        }
        hideProgressDialog()
    }

    /**
     * Overload for a loaded agent. It stores the agent for later actions and, unlike the UserInfo
     * overload, leaves restoring visibility to the loading observer.
     */
    private fun bindAgentInfo(agent: Agent?) {
        if (agent != null) {
            this.agent = agent
            val importantDataList = getImportantUserInfoData(
                agent.corporationName,
                agent.certificateType,
                agent.certificateNumber,
                agent.officeName
            )
            bindHeaderToolbarAndPicturesLayout(
                UIUtil.getFullName(agent.firstName, agent.lastName), agent.pictureUrl,
                importantDataList
            )
            bindAgentListingButtons(agent.boardId)
            bindImmoContactLayout(agent)
            bindPhoneListLayout(binding.phonesLayout, agent.phones.items, !TextUtils.isEmpty(agent.email))
            bindEmailLayout(binding.emailsLayout, agent.email, false)
            bindLabelValueLayout(binding.corporationNameLayout, agent.corporationName)
            bindWebsiteLayout(agent.website)
        } else {
            onProfileNotFound()
        }
    }

    /**
     * Builds the header lines in the order society, certificate, firm, skipping empty ones; for
     * example, society "A", certificate number "123" with no type, and an empty firm give ["A",
     * "123"].
     */
    private fun getImportantUserInfoData(
        pSocietyName: String?, pCertificateType: String?, pCertificateNumber: String?, pFirmName: String?
    ): List<String?> {
        val importantUserInfoData: MutableList<String?> = ArrayList()
        if (!pSocietyName.isNullOrEmpty()) importantUserInfoData.add(pSocietyName)
        val certificateValueString: String? = getCertificateValueString(pCertificateType, pCertificateNumber)
        if (!certificateValueString.isNullOrEmpty()) importantUserInfoData.add(certificateValueString)
        if (!pFirmName.isNullOrEmpty()) importantUserInfoData.add(pFirmName)
        return importantUserInfoData
    }

    /**
     * Every emitted config list rebuilds the buttons from scratch; removeAllViews keeps a repeated
     * emission from duplicating them.
     */
    private fun bindAgentListingButtons(pBoardId: String?) {
        agentListingConfigViewModel.initAgentListingConfigs()
        agentListingConfigViewModel.agentListingConfigs.observe(viewLifecycleOwner) { pAgentListingConfigs: List<AgentListingConfig> ->
            binding.agentListingsLayout.removeAllViews()
            for (agentListingConfig in pAgentListingConfigs) {
                val listingItemView = inflateAgentListingButton(pBoardId, agentListingConfig)
                binding.agentListingsLayout.addView(listingItemView)
            }
        }
    }

    private fun inflateAgentListingButton(pBoardId: String?, pAgentListingConfig: AgentListingConfig): View {
        // Inflated without a parent; the caller adds it to agentListingsLayout.
        val linkedListingsButtonBinding = AgentInfoListingsItemBinding.inflate(layoutInflater)

        // Lets the layout's data binding observe the count view model's LiveData.
        linkedListingsButtonBinding.lifecycleOwner = viewLifecycleOwner

        // A random key gives every listing button its own view model instance
        val agentListingCountViewModel by lazy {
            ViewModelProvider(this, AgentListingCountViewModelFactory(requireActivity()))
                .get(UUID.randomUUID().toString(), AgentListingCountViewModel::class.java)
        }

        // Starts the count for this board and config; the bound layout displays the result through
        // the viewModel variable.
        agentListingCountViewModel.updateListingCountForConfig(pBoardId, pAgentListingConfig)

        linkedListingsButtonBinding.viewModel = agentListingCountViewModel
        linkedListingsButtonBinding.root.setOnClickListener { openLinkedListingsActivity(pAgentListingConfig) }

        return linkedListingsButtonBinding.root
    }

    /**
     * Only a WebView showing-request config shows the row; a null or empty label falls back to the
     * default "contact me" string, and the same label is used as the web screen's title.
     */
    private fun bindImmoContactLayout(agent: Agent) {
        val showingRequestConfig: ShowingRequestConfig? = agent.showingRequestConfig
        if (showingRequestConfig is ShowingRequestConfig.WebView) {
            val label = (showingRequestConfig.label?.takeIf { it.isNotEmpty() } ?: getString(com.alsavia.R.string.listing_agent_contact_me))

            binding.immocontactLayout.label = label
            binding.immocontactLayout.setOnClickListener { openImmoContactActivity(label, showingRequestConfig.url) }
            binding.immocontactLayout.visibility = View.VISIBLE
        } else {
            binding.immocontactLayout.visibility = View.GONE
        }
    }

    /**
     * The click listener is attached only for a non-empty website, and IntentUtil builds the
     * intent that opens it.
     */
    private fun bindWebsiteLayout(pWebsite: String?) {
        bindLabelValueLayout(binding.websiteLayout, pWebsite)
        if (!pWebsite.isNullOrEmpty()) {
            binding.websiteLayout.setOnClickListener { startActivity(IntentUtil.getWebIntent(pWebsite)) }
        }
    }

    /**
     * Both the contact id and agentId take the agent's id; an empty id skips the request and
     * leaves contact unchanged.
     */
    private fun bindContactData(agentId: String, pFirstName: String?, pLastName: String?) {
        if (!TextUtils.isEmpty(agentId)) {
            contact = Contact()
            contact!!.agentId = agentId
            contact!!.id = agentId
            contact!!.firstName = pFirstName
            contact!!.lastName = pLastName
            viewModel.sendAddMemberToContactsRequest(contact)
        }
    }

    /**
     * The names are read from the contact field that bindContactData set before the request.
     */
    private fun openContactDetailIntent(pContactId: String) {
        val intent = Intent(context, ProfileInformationActivity::class.java)
        val type = ProfileInformationActivity.Type.CONTACT
        intent.putExtras(
            ProfileInformationActivity.getBundle(pContactId, type, contact?.firstName, contact?.lastName, true)
        )
        startActivity(intent)
    }

    /**
     * Joins type and number with a space when both are present: ("A", "12") gives "A 12", (null,
     * "12") gives "12", ("A", null) gives "A", and two empty values give null.
     */
    private fun getCertificateValueString(pCertificateType: String?, pCertificateNumber: String?): String? {
        var certificateValueString: String? = null
        if (!pCertificateType.isNullOrEmpty() || !pCertificateNumber.isNullOrEmpty()) {
            certificateValueString = ""
            if (!TextUtils.isEmpty(pCertificateType)) {
                certificateValueString += pCertificateType
                if (!TextUtils.isEmpty(pCertificateNumber)) certificateValueString += " " + pCertificateNumber
            } else {
                certificateValueString += pCertificateNumber
            }
        }
        return certificateValueString
    }

    /**
     * Prefers a non-blank first name, then a non-blank last name; an empty result makes the search
     * titles fall back to a row or config label.
     */
    private val agentFirstOrLastName: String
        get() {
            val firstName = agent?.firstName
            if (!firstName.isNullOrBlank()) return firstName
            val lastName = agent?.lastName
            if (!lastName.isNullOrBlank()) return lastName
            return ""
        }

    private fun openLinkedListingsActivity(pAgentListingConfig: AgentListingConfig) {
        // The board id comes from the loaded agent, else from the current user's agentBoardId,
        // else it is "".
        val boardId = if (agent != null) agent?.boardId
        else if (getCurrentUserInfoInteractor.execute() != null) getCurrentUserInfoInteractor.execute()?.agentBoardId
        else ""
        val intent = Intent(activity, SearchResultsActivity::class.java)
        intent.putExtra(
            SearchResultsActivity.IntentKey.INITIAL_SEARCH_CRITERIA.key,
            AgentInfoFragmentViewModel.getAgentListingsCriteria(boardId, pAgentListingConfig)
        )
        intent.putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.AGENT_LISTINGS)
        val agentName = agentFirstOrLastName
        // With a name, the title is the formatted member-listings string; without one, it is the
        // config's own label.
        val actionBarTitle =
            if (!TextUtils.isEmpty(agentName)) getString(com.alsavia.R.string.search_results_member_listings_actionbar_title, agentName)
            else pAgentListingConfig.label
        intent.putExtra(SearchResultsActivity.IntentKey.ACTIONBAR_TITLE.key, actionBarTitle)
        startActivity(intent)
    }

    private fun openImmoContactActivity(label: String, url: String?) {
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra(WebActivity.IntentKey.TITLE.name, label)
        intent.putExtra(WebActivity.IntentKey.URL.name, url)
        startActivity(intent)
    }

    private fun openAgentSuggestionActivity() {
        val actionbarTitle = binding.suggestedLinkedListingsLayout.label
        val intent = Intent(activity, LinkedListingActivity::class.java)
        intent.putExtras(
            LinkedListingActivity.getBundle(
                SettingsHelper.getPublicClientContactId(),
                FavoriteStatusType.SUGGESTED,
                actionbarTitle
            )
        )
        // Started for a result so onActivityResult can refresh the counts when that screen asks
        // for it.
        startActivityForResult(intent, RequestCode.OPEN_SUGGESTED_LISTINGS.code)
    }

    private fun showBuyerSideListing() {
        // Same board id fallback as openLinkedListingsActivity: the loaded agent, then the current
        // user, then "".
        val boardId = if (agent != null) agent?.boardId
        else if (getCurrentUserInfoInteractor.execute() == null) ""
        else getCurrentUserInfoInteractor.execute()?.agentBoardId

        val intent = Intent(activity, SearchResultsActivity::class.java)
        intent.putExtra(
            SearchResultsActivity.IntentKey.INITIAL_SEARCH_CRITERIA.key,
            AgentInfoFragmentViewModel.getAgentBuyerSideCriteria(boardId)
        )
        intent.putExtra(SearchResultsActivity.IntentKey.VIEWMODE.key, SearchMode.AGENT_LISTINGS)
        val agentName = agentFirstOrLastName
        val actionBarTitle =
            if (!TextUtils.isEmpty(agentName)) getString(com.alsavia.R.string.search_results_member_listings_actionbar_title, agentName)
            else binding.agentBuyerSideListingLayout.label
        intent.putExtra(SearchResultsActivity.IntentKey.ACTIONBAR_TITLE.key, actionBarTitle)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes only when the returned intent carries the flag set to true; a result with no
        // data does nothing.
        if (requestCode == RequestCode.OPEN_SUGGESTED_LISTINGS.code
            && data?.getBooleanExtra("notify_parent_refresh_data", false) == true
        ) {
            viewModel.sendGetLinkedListingsCountRequest()
            // Also refreshes the shared badge count for agent suggestions, so badges outside this
            // screen stay in step.
            BadgeController.getInstance().myAgentSuggestedBadgeController.refreshCount(true)
        }
    }

    /**
     * The request code passed to startActivityForResult and matched in onActivityResult.
     */
    enum class RequestCode(val code: Int) {
        OPEN_SUGGESTED_LISTINGS(1)
    }

    companion object {
        @JvmStatic
        fun newInstance(pAgentId: String, pFirstName: String?, pLastName: String?): AgentInfoFragment {
            val fragment = AgentInfoFragment()
            fragment.arguments = getBundle(pAgentId, pFirstName, pLastName)
            return fragment
        }
    }
}
