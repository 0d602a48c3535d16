/*
 * Serves two screens from one activity, chosen by the GO_TO_SHARED_FRAGMENT extra. Without that
 * extra it shows a plain screen with the colour scheme title. With it, a share screen is filled
 * from string extras, and its two buttons open an SMS or e-mail app addressed to the contact,
 * carrying the shared content. The flag is read from the intent each time it is used, so the
 * layout choice, the title and the wiring in onCreate all follow the same value.
 */
package com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.common.BaseAppCompatActivity

/**
 * The listings' colour scheme; opened to share ([IntentKey.GO_TO_SHARED_FRAGMENT]), the branding message for the
 * contact, with its link title and the buttons that send it by SMS and by e-mail.
 */
class SelectListingsColorActivity : BaseAppCompatActivity() {

    /**
     * Keys of the extras a caller sets on the intent; each key is the constant's name.
     */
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

    /**
     * A missing extra means false, so a launch with no extras shows the plain colour screen.
     */
    private val share get() = intent.getBooleanExtra(IntentKey.GO_TO_SHARED_FRAGMENT.key, false)

    /**
     * The view ids that onCreate looks up come from the layout chosen here by the same flag.
     */
    override fun getActivityLayout() = if (share) R.layout.settings_color_scheme_share_frag else R.layout.plain_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is "share" in share mode and the colour scheme title otherwise.
        title = getString(if (share) R.string.common_share else R.string.select_listings_color_title)
        // Returning early means the share view lookups below run only with the share layout.
        if (!share) {
            findViewById<TextView>(R.id.plainScreenTitle).text = title
            return
        }
        // An absent extra reads as null, which leaves the matching text view empty.
        fun extra(key: IntentKey) = intent.getStringExtra(key.key)
        val content = extra(IntentKey.SHARE_FRAGMENT_CONTENT)
        findViewById<TextView>(R.id.shareTitleLinkTextView).text = extra(IntentKey.SHARE_FRAGMENT_TITLE_LINK)
        findViewById<TextView>(R.id.shareContentTextView).text = content
        findViewById<TextView>(R.id.shareSmsButton).apply {
            text = extra(IntentKey.SHARE_FRAGMENT_SMS_BUTTON_LABEL)
            setOnClickListener {
                // The number is read at tap time. A missing number gives an smsto URI with an
                // empty recipient, and the content is still passed as sms_body.
                open(Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", extra(IntentKey.CONTACT_SMS_NUMBER).orEmpty(), null))
                    .putExtra("sms_body", content))
            }
        }
        findViewById<TextView>(R.id.shareEmailButton).apply {
            text = extra(IntentKey.SHARE_FRAGMENT_EMAIL_BUTTON_LABEL)
            setOnClickListener {
                // The mailto URI carries only the address; the subject and body go in as standard
                // extras, and a missing address gives an empty recipient.
                open(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", extra(IntentKey.CONTACT_EMAIL).orEmpty(), null))
                    .putExtra(Intent.EXTRA_SUBJECT, extra(IntentKey.SHARE_FRAGMENT_SUBJECT))
                    .putExtra(Intent.EXTRA_TEXT, content))
            }
        }
    }

    /** A device without an app for it opens nothing. */
    private fun open(intent: Intent) = try {
        // Throws ActivityNotFoundException when no installed app matches the SENDTO intent.
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Unit
    }
}
