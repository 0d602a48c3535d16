/*
 * Builds intents that leave the app: a web page, the brand's page, and a support e-mail.
 */
package com.alsavia.ui.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.alsavia.BaseDefaultApp
import com.alsavia.R

object IntentUtil {
    /**
     * A null url gives an empty Uri instead of failing.
     */
    @JvmStatic
    fun getWebIntent(url: String?): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.orEmpty()))

    /** The brand's page on Facebook. */
    @JvmStatic
    fun followFacebookIntent(): Intent = getWebIntent(BaseDefaultApp.getCurrentContext().getString(R.string.facebook_page_url))

    /** An e-mail to the support team, in the user's mail app. */
    @JvmStatic
    fun openSupportComposeEmail(activity: Activity?) {
        activity ?: return
        // SENDTO with a mailto Uri offers only apps that handle mail, and the subject is formatted
        // with the app's name.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.support_email_subject, activity.getString(R.string.app_name)))
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
