/*
 * Shows the contact messages screen as a plain screen whose text is the contact's full name, taken
 * from the intent.
 */
package com.alsavia.ui.notes

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/** The messages exchanged with a contact. */
class NotesActivity : BaseAppCompatActivity() {

    enum class IntentKey {
        VIEWMODE,
        CONTACT_ID,
        CONTACT_FULL_NAME;

        /**
         * Each extra's key is the constant's name.
         */
        val key: String get() = name
    }

    enum class ViewMode { NOTES_LIST }

    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.contact_info_messages)
        // A missing name extra leaves the text empty.
        findViewById<TextView>(R.id.plainScreenTitle).text = intent.getStringExtra(IntentKey.CONTACT_FULL_NAME.key)
    }
}
