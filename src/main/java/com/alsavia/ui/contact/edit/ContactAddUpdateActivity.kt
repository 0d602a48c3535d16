package com.alsavia.ui.contact.edit

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/**
 * The contact form: a contact to edit ([CONTACT_ID]), or a new contact made from a listing's owner
 * ([ContactAddUpdateActivityArgs]).
 */
class ContactAddUpdateActivity : BaseAppCompatActivity() {

    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        val fromOwner = extras.containsKey("ownerInfo")
        title = getString(if (fromOwner) R.string.contact_add_title else R.string.contact_edit_title)
        findViewById<TextView>(R.id.plainScreenTitle).text =
            if (fromOwner) ContactAddUpdateActivityArgs.fromBundle(extras).contactName else extras.getString(CONTACT_ID)
    }

    companion object {
        const val CONTACT_ID = "CONTACT_ID"
    }
}
