/*
 * Loads the agent's conversations in a coroutine tied to the view lifecycle. It fetches on the IO
 * dispatcher and fills a single-choice list on the main thread, one formatted row per
 * conversation. Once the list is filled, a parent fragment that implements the callback can name a
 * contact; that contact's row is checked, and the request is cleared so it applies only once. Any
 * failure while loading or formatting shows an error dialog.
 */
package com.alsavia.ui.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import com.alsavia.R
import com.alsavia.network.GetConversationsRequest
import com.alsavia.network.NotesService
import com.alsavia.ui.common.BaseNavigationFragment
import com.alsavia.ui.utils.UIUtil
import com.alsavia.ui.utils.dialog.ErrorDialogs
import com.quanelor.remotedatasource.common.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * The agent's conversations with contacts from the back end; the host (a [NotesConversationsCallback]) may name
 * a contact whose conversation is picked first.
 */
class NotesConversationsListFragment : BaseNavigationFragment() {

    /**
     * Implemented by the parent fragment, not the activity. The named contact is read once per
     * load and then cleared.
     */
    interface NotesConversationsCallback {
        fun getAutoOpenConversationForContact(): String?
        fun clearAutoOpenConversationForContact()
    }

    private val serviceFactory: ServiceFactory by inject()
    /**
     * Set in onCreateView, so it exists before onViewCreated uses it.
     */
    private lateinit var listView: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Single-choice mode lets one row be shown as checked.
        listView = ListView(requireContext()).apply { choiceMode = ListView.CHOICE_MODE_SINGLE }
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtil.setActionBarTitle(activity, getString(R.string.conversations_title))
        // The view lifecycle scope cancels the load when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val conversations = withContext(Dispatchers.IO) {
                    // A missing body or list gives an empty list, not an error.
                    serviceFactory.create(NotesService::class.java).getConversations(GetConversationsRequest()).body?.conversations.orEmpty()
                }
                // Each row comes from a format string with the name, the unread count and the last
                // message; a null name or message becomes an empty string.
                listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1,
                    conversations.map { getString(R.string.conversation_row, it.contactName.orEmpty(), it.unreadCount, it.lastMessage.orEmpty()) })
                (parentFragment as? NotesConversationsCallback)?.let { callback ->
                    val position = conversations.indexOfFirst { it.contactId == callback.getAutoOpenConversationForContact() }
                    // indexOfFirst gives -1 when no conversation matches, and then no row is
                    // checked.
                    if (position >= 0) listView.setItemChecked(position, true)
                    // Cleared even when nothing matched, so a later reload does not pick the
                    // contact again.
                    callback.clearAutoOpenConversationForContact()
                }
            } catch (t: Throwable) {
                // Network, parsing and formatting errors all end in the error dialog.
                ErrorDialogs.showErrorDialog(t)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = NotesConversationsListFragment()
    }
}
