/*
 * Hosts the notes conversation list inside a tab. A bare FrameLayout is its view, and a
 * NotesConversationsListFragment is added to it only when no child with the tag exists yet.
 * Through NotesConversationsCallback, the child asks which contact's conversation to open and
 * clears that request afterwards, and both answers come straight from the activity-shared startup
 * action. Activity results are forwarded to the child.
 */
package com.alsavia.ui.mainmenu.tabcontent.containers

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alsavia.R

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MessageConversationListContainerFragment : com.alsavia.ui.common.BaseNavigationFragment(),
    com.alsavia.ui.notes.NotesConversationsListFragment.NotesConversationsCallback {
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
        // This is skipped when a child was restored or already added, so that child is kept rather
        // than replaced by a new instance.
        if (childFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    com.alsavia.ui.notes.NotesConversationsListFragment.newInstance(),
                    FRAGMENT_TAG
                )
                .commitAllowingStateLoss()
        }
    }

    override fun getAutoOpenConversationForContact(): String? {
        // The answer is read from the shared action on every call rather than cached, and it is
        // null unless that action is an OpenMessageConversationAction.
        return (mainMenuViewModel.startupAction as? com.alsavia.ui.mainmenu.startupaction.agentapp.OpenMessageConversationAction)?.contactId
    }

    override fun clearAutoOpenConversationForContact() {
        // Nulls the whole startup action, whatever its type.
        mainMenuViewModel.startupAction = null
    }

    // Forwards results to the hosted child fragment
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.findFragmentByTag(FRAGMENT_TAG)?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val FRAGMENT_TAG = "message_conversation_list_frag_tag"
    }
}
