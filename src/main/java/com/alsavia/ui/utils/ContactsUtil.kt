package com.alsavia.ui.utils

import com.alsavia.data.Contact
import java.util.concurrent.TimeUnit

object ContactsUtil {
    private val RECENT_USE = TimeUnit.DAYS.toMillis(30)

    /**
     * Whether a message may not reach the contact: the contact never used the public app, or not for 30 days.
     */
    @JvmStatic
    fun isSendMessageToContactWarning(contact: Contact?): Boolean {
        val lastUse = contact?.publicAppDateLastUse ?: return true
        return System.currentTimeMillis() - lastUse.time > RECENT_USE
    }
}
