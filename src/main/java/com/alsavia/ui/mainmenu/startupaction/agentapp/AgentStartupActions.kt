package com.alsavia.ui.mainmenu.startupaction.agentapp

import com.alsavia.ui.contact.ContactMainFragmentTab
import com.alsavia.ui.mainmenu.MainMenuTabKey
import com.alsavia.ui.mainmenu.startupaction.BaseMainMenuStartupAction

/** Opens the agent's Contacts tab, on its contacts or its leads. */
open class BaseMainMenuContactsTabAction(val contactMainFragmentTab: ContactMainFragmentTab?) :
    BaseMainMenuStartupAction(MainMenuTabKey.CONTACTS)

/** Opens the agent's Contacts tab on a contact. */
class OpenContactDetailAction(val contactId: String?) : BaseMainMenuContactsTabAction(ContactMainFragmentTab.CONTACTS)

/** Opens the agent's Messages tab on the conversation with a contact. */
class OpenMessageConversationAction(val contactId: String?) : BaseMainMenuStartupAction(MainMenuTabKey.MESSAGES)
