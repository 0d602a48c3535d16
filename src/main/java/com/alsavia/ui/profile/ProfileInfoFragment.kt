package com.alsavia.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alsavia.R
import com.alsavia.firebase.analytics.ScreenNameUtil
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.common.BaseFragment
import com.alsavia.ui.common.component.AppToast
import com.alsavia.ui.common.component.LabelValueRowLayout
import com.alsavia.ui.common.component.ProfileRowListLayout
import com.alsavia.ui.contact.edit.ContactAddUpdateActivity
import com.alsavia.ui.utils.UIUtil
import com.quanelor.data.phone.Phone

/**
 * The base of the contact and agent profile screens: the profile named by the arguments ([getBundle]), its name in
 * the toolbar, and its phone, e-mail, address and label/value rows, each hidden when it has nothing to show.
 */
abstract class ProfileInfoFragment : BaseFragment() {

    abstract fun getTrackedScreen(): ScreenNameUtil.TrackedScreen

    val profileId: String get() = arguments?.getString(PROFILE_ID).orEmpty()
    val isBoardProfileId: Boolean get() = arguments?.getBoolean(IS_BOARD_PROFILE_ID) == true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? BaseAppCompatActivity)?.setCurrentScreenName(getTrackedScreen().screenName)
        bindHeaderToolbarAndPicturesLayout(UIUtil.getFullName(arguments?.getString(FIRST_NAME), arguments?.getString(LAST_NAME)))
    }

    open fun showProgressDialog(hideContent: Boolean) = Unit

    open fun hideProgressDialog() = Unit

    fun onProfileNotFound() {
        AppToast.makeText(activity, getString(R.string.profile_info_not_found), Toast.LENGTH_LONG).show()
        activity?.finish()
    }

    /** The name as the title and the important data as the subtitle; the picture is not shown (no picture view yet). */
    fun bindHeaderToolbarAndPicturesLayout(title: String?, @Suppress("UNUSED_PARAMETER") pictureUrl: String? = null, importantData: List<String?> = emptyList()) {
        val actionBar = (activity as? BaseAppCompatActivity)?.supportActionBar ?: return
        actionBar.title = title
        actionBar.subtitle = importantData.filter { !it.isNullOrBlank() }.joinToString(" · ").ifEmpty { null }
    }

    fun bindPhoneListLayout(layout: ProfileRowListLayout, phones: List<Phone>?, showBottomDivider: Boolean) =
        layout.setRows(phones.orEmpty().map { it.phoneNumber }, showBottomDivider)

    fun bindEmailLayout(layout: ProfileRowListLayout, email: String?, showBottomDivider: Boolean) =
        layout.setRows(listOfNotNull(email), showBottomDivider)

    fun bindEmailsLayout(layout: ProfileRowListLayout, emails: List<String>?, showBottomDivider: Boolean) =
        layout.setRows(emails.orEmpty(), showBottomDivider)

    fun bindAddressesLayout(layout: ProfileRowListLayout, addresses: List<String>?) = layout.setRows(addresses.orEmpty(), false)

    fun bindLabelValueLayout(row: LabelValueRowLayout, value: String?) {
        row.value = value
        row.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The list this profile was opened from shows it changed. */
    fun refreshParentList() {
        activity?.setResult(Activity.RESULT_OK)
    }

    /** Opens the profile's editing form; the form's result OK comes back with request code 1 (an updated contact). */
    fun showEditForm() {
        val intent = Intent(requireContext(), ContactAddUpdateActivity::class.java)
            .putExtra(ContactAddUpdateActivity.CONTACT_ID, profileId)
        startActivityForResult(intent, EDIT_FORM_REQUEST_CODE)
    }

    companion object {
        private const val PROFILE_ID = "profileId"
        private const val FIRST_NAME = "firstName"
        private const val LAST_NAME = "lastName"
        private const val IS_BOARD_PROFILE_ID = "isBoardProfileId"
        private const val EDIT_FORM_REQUEST_CODE = 1

        @JvmStatic
        @JvmOverloads
        fun getBundle(profileId: String?, firstName: String?, lastName: String?, isBoardProfileId: Boolean = false) = Bundle().apply {
            putString(PROFILE_ID, profileId)
            putString(FIRST_NAME, firstName)
            putString(LAST_NAME, lastName)
            putBoolean(IS_BOARD_PROFILE_ID, isBoardProfileId)
        }
    }
}
