package com.alsavia.ui.contact

/** The tabs of the agent's contacts screen, as a startup action names them. */
enum class ContactMainFragmentTab {
    CONTACTS,
    LEADS,
}
