/*
 * Shows one profile inside an activity with an up arrow. The intent's type extra picks the contact
 * fragment or the agent fragment, and the whole intent extras become that fragment's arguments.
 * Callers build those extras with getBundle, which adds the type to the profile bundle, so one
 * bundle serves both the activity and the fragment.
 */
package com.alsavia.ui.profile

import android.os.Bundle
import com.alsavia.R
import com.alsavia.ui.agent.AgentInfoFragment
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.contact.ContactInfoFragment

/** Hosts a profile screen: a contact's details for [Type.CONTACT], an agent's for [Type.AGENT]. */
class ProfileInformationActivity : BaseAppCompatActivity() {

    enum class Type { CONTACT, AGENT }

    override fun getActivityLayout() = R.layout.profile_information_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only on first creation; after recreation the fragment manager restores the fragment
        // already there.
        if (savedInstanceState == null) {
            // A missing extra, or one that is not a Type, opens the contact screen.
            val fragment = when (intent.getSerializableExtra(TYPE) as? Type ?: Type.CONTACT) {
                Type.CONTACT -> ContactInfoFragment()
                Type.AGENT -> AgentInfoFragment()
            }
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(R.id.profileContainer, fragment).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val TYPE = "profileType"

        @JvmStatic
        fun getBundle(profileId: String, type: Type, firstName: String?, lastName: String?, isBoardProfileId: Boolean): Bundle =
            ProfileInfoFragment.getBundle(profileId, firstName, lastName, isBoardProfileId).apply { putSerializable(TYPE, type) }
    }
}
