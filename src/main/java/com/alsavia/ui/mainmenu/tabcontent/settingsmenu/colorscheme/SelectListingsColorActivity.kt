package com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme

import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/** The listings' colour scheme; opened to share, the branding message for the contact. */
class SelectListingsColorActivity : BaseAppCompatActivity() {

    enum class IntentKey {
        GO_TO_SHARED_FRAGMENT,
        CONTACT_ID,
        CONTACT_FULL_NAME,
        CONTACT_SMS_NUMBER,
        CONTACT_EMAIL,
        FULL_BRAND_CODE_URL,
        SHARE_FRAGMENT_SUBJECT,
        SHARE_FRAGMENT_TITLE_LINK,
        SHARE_FRAGMENT_CONTENT,
        SHARE_FRAGMENT_SMS_BUTTON_LABEL,
        SHARE_FRAGMENT_EMAIL_BUTTON_LABEL;

        val key: String get() = name
    }

    override fun getActivityLayout() = R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val share = intent.getBooleanExtra(IntentKey.GO_TO_SHARED_FRAGMENT.key, false)
        title = getString(if (share) R.string.common_share else R.string.select_listings_color_title)
        findViewById<TextView>(R.id.plainScreenTitle).text =
            if (share) intent.getStringExtra(IntentKey.SHARE_FRAGMENT_CONTENT.key) else title
    }
}
