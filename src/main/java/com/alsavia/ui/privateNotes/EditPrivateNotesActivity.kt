package com.alsavia.ui.privateNotes

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/** The private notes of a contact or a listing, under the title given. */
class EditPrivateNotesActivity : BaseAppCompatActivity() {

    enum class IntentKey {
        ACTION_BAR_TITLE,
        TYPE,
        LINK_ID;

        val key: String get() = name
    }

    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(IntentKey.ACTION_BAR_TITLE.key)
        findViewById<TextView>(R.id.plainScreenTitle).text = title
    }
}
