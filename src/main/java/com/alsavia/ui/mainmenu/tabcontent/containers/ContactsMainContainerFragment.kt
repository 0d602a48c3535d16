/*
 * Hosts the contacts screen inside a tab. It builds a bare FrameLayout as its view and, when no
 * tagged child exists yet, reads the startup action from the activity-shared
 * MainMenuAgentViewModel before adding a ContactMainFragment. That child reads the requested tab
 * and contact id back through the ContactMainCallback methods and clears each one once used.
 * Clearing also drops the shared startup action so it is not applied again.
 */
package com.alsavia.ui.mainmenu.tabcontent.containers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.alsavia.R
import com.alsavia.ui.mainmenu.startupaction.agentapp.BaseMainMenuContactsTabAction
import com.alsavia.ui.mainmenu.startupaction.agentapp.OpenContactDetailAction

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ContactsMainContainerFragment : Fragment(), com.alsavia.ui.contact.ContactMainFragment.ContactMainCallback {
    private var startupTab: com.alsavia.ui.contact.ContactMainFragment.TabInfo? = null
    private var startupProfileId: String? = null
    private val mainMenuViewModel: com.alsavia.ui.mainmenu.MainMenuAgentViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        return FrameLayout(requireContext()).apply {
            id = R.id.fragmentContainer
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A child found by tag means it was restored or already added, so the startup action is
        // read and the child added only when none exists.
        if (childFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            initStartupAction()
            loadContactMainFragment()
        }
    }

    private fun initStartupAction() {
        val action = mainMenuViewModel.startupAction as? BaseMainMenuContactsTabAction
        action?.contactMainFragmentTab.also {
            // An action tab of LEADS gives TabInfo.LEADS; any other value gives CONTACTS,
            // including null when the action is absent or not a contacts-tab action.
            startupTab = if (it == com.alsavia.ui.contact.ContactMainFragmentTab.LEADS)
                com.alsavia.ui.contact.ContactMainFragment.TabInfo.LEADS else
                com.alsavia.ui.contact.ContactMainFragment.TabInfo.CONTACTS
        }
        // The profile id is only taken over when the startup action asks to open a contact
        if (action is OpenContactDetailAction) {
            startupProfileId = action.contactId
        }
    }

    private fun loadContactMainFragment() {
        // The tag lets onViewCreated and onActivityResult find this child; commitAllowingStateLoss
        // does not throw if the state was already saved.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                com.alsavia.ui.contact.ContactMainFragment.newInstance(),
                FRAGMENT_TAG
            )
            .commitAllowingStateLoss()
    }

    override fun getContactStartupTab(): com.alsavia.ui.contact.ContactMainFragment.TabInfo {
        // Falls back to CONTACTS once the tab has been cleared.
        return startupTab ?: com.alsavia.ui.contact.ContactMainFragment.TabInfo.CONTACTS
    }

    override fun clearContactStartupTab() {
        startupTab = null
        // Clearing the shared action keeps a later initStartupAction from picking up the same
        // action again.
        mainMenuViewModel.startupAction = null
    }

    override fun getAutoOpenProfileId() = startupProfileId

    override fun clearAutoOpenProfileId() {
        startupProfileId = null
        mainMenuViewModel.startupAction = null
    }

    // Forwards results to the hosted child fragment
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.findFragmentByTag(FRAGMENT_TAG)?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val FRAGMENT_TAG = "contacts_frag_tag"
    }
}
