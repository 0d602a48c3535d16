package com.alsavia.ui.lead

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.alsavia.R
import com.alsavia.network.AgentService
import com.alsavia.network.CreateLeadRequest
import com.alsavia.ui.MainActivity
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.common.component.AppToast
import com.alsavia.ui.common.request
import com.quanelor.remotedatasource.common.ServiceFactory
import org.koin.android.ext.android.inject

/**
 * The form where a client becomes a lead of the agent: name, e-mail (required) and phone. The lead's id is kept as the
 * client's, then the main menu opens ([IntentKey.SHOW_MAIN_MENU_ON_NEXT]) or the caller gets OK, as it does on leaving
 * when its menu is already dirty ([IntentKey.IS_MENU_DIRTY]).
 */
class CreateLeadActivity : BaseAppCompatActivity() {
    enum class IntentKey {
        SHOW_MAIN_MENU_ON_NEXT,
        IS_MENU_DIRTY;

        val key: String
            get() = name
    }

    private val serviceFactory: ServiceFactory by inject()

    override fun getActivityLayout() = R.layout.create_lead_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.create_lead_title)
        if (intent.getBooleanExtra(IntentKey.IS_MENU_DIRTY.key, false)) setResult(Activity.RESULT_OK)
        findViewById<View>(R.id.sendLeadButton).setOnClickListener { send() }
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun send() {
        val email = text(R.id.leadEmailEditText)
        if (email.isEmpty()) {
            AppToast.makeText(this, getString(R.string.create_lead_email_required), Toast.LENGTH_LONG).show()
            return
        }
        val lead = CreateLeadRequest(CreateLeadRequest.Body(text(R.id.leadNameEditText), email, text(R.id.leadPhoneEditText)))
        request {
            val leadId = serviceFactory.create(AgentService::class.java).createLead(lead).body?.leadId ?: return@request
            SettingsHelper.savePublicClientLeadId(leadId)
            if (intent.getBooleanExtra(IntentKey.SHOW_MAIN_MENU_ON_NEXT.key, false)) {
                startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            } else {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }
}
