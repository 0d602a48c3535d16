/*
 * Builds its view in code: a TabLayout with a contacts tab and a leads tab above a single-choice
 * ListView. Once the view exists, it applies the parent's startup tab and fetches all contacts
 * once on IO. It then shows the contacts whose isLead flag matches the selected tab, and switching
 * tabs rebuilds the adapter from the cached list. If the parent fragment implements
 * ContactMainCallback, it also names a contact to open on first load, and both hints are cleared
 * once used. Tapping a row opens ProfileInformationActivity for that contact.
 */
package com.alsavia.ui.contact

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import com.alsavia.R
import com.alsavia.network.ContactService
import com.alsavia.network.ContactSummary
import com.alsavia.network.GetContactsRequest
import com.alsavia.ui.common.BaseNavigationFragment
import com.alsavia.ui.profile.ProfileInformationActivity
import com.alsavia.ui.utils.UIUtil
import com.alsavia.ui.utils.dialog.ErrorDialogs
import com.google.android.material.tabs.TabLayout
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * The agent's contacts and leads from the back end, one tab each. The host (a [ContactMainCallback]) says which
 * tab to start on and which contact to pick first.
 */
class ContactMainFragment : BaseNavigationFragment() {

    /**
     * Order matters: each ordinal is the index of the tab with that role.
     */
    enum class TabInfo { CONTACTS, LEADS }

    interface ContactMainCallback {
        fun getContactStartupTab(): TabInfo
        fun clearContactStartupTab()
        fun getAutoOpenProfileId(): String?
        fun clearAutoOpenProfileId()
    }

    private val serviceFactory: ServiceFactory by inject()
    private lateinit var tabLayout: TabLayout
    private lateinit var listView: ListView
    private var contacts: List<ContactSummary> = emptyList()
    /**
     * Read on each use, so it is null when the parent is absent or does not implement the
     * callback; the startup hints are then skipped.
     */
    private val callback get() = parentFragment as? ContactMainCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        tabLayout = TabLayout(requireContext()).apply {
            addTab(newTab().setText(R.string.contacts_tab_contacts))
            addTab(newTab().setText(R.string.contacts_tab_leads))
        }
        listView = ListView(requireContext()).apply { choiceMode = ListView.CHOICE_MODE_SINGLE }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabLayout)
            addView(listView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtil.setActionBarTitle(activity, getString(R.string.contacts_title))
        callback?.let {
            // The tab is selected before the listener is attached, so this selection does not
            // trigger showContacts; the list is filled only after loading.
            tabLayout.getTabAt(it.getContactStartupTab().ordinal)?.select()
            it.clearContactStartupTab()
        }
        // Positions index the filtered list of the current tab, which matches the adapter built by
        // showContacts.
        listView.setOnItemClickListener { _, _, position, _ -> openContact(shownContacts()[position]) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showContacts()
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                contacts = withContext(Dispatchers.IO) {
                    serviceFactory.create(ContactService::class.java).getContacts(GetContactsRequest()).body?.contacts.orEmpty()
                }
                showContacts()
                pickAutoOpenContact()
            } catch (t: Throwable) {
                ErrorDialogs.showErrorDialog(t)
            }
        }
    }

    /**
     * The leads tab shows contacts with isLead true; any other tab shows those with isLead false.
     */
    private fun shownContacts() = contacts.filter { it.isLead == (tabLayout.selectedTabPosition == TabInfo.LEADS.ordinal) }

    private fun showContacts() {
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, shownContacts().map { it.fullName })
    }

    private fun pickAutoOpenContact() {
        val callback = callback ?: return
        // The id is looked up in the current tab only, so an id found only in the other tab opens
        // nothing. The hint is cleared either way.
        val position = shownContacts().indexOfFirst { it.id == callback.getAutoOpenProfileId() }
        if (position >= 0) {
            listView.setItemChecked(position, true)
            openContact(shownContacts()[position])
        }
        callback.clearAutoOpenProfileId()
    }

    private fun openContact(contact: ContactSummary) {
        val bundle = ProfileInformationActivity.getBundle(contact.id, ProfileInformationActivity.Type.CONTACT, contact.firstName, contact.lastName, false)
        startActivity(Intent(requireContext(), ProfileInformationActivity::class.java).putExtras(bundle))
    }

    companion object {
        @JvmStatic
        fun newInstance() = ContactMainFragment()
    }
}
