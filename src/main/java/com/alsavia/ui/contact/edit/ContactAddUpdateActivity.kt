package com.alsavia.ui.contact.edit

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.alsavia.R
import com.alsavia.network.ContactDetailService
import com.alsavia.network.ContactIdBody
import com.alsavia.network.ContactRemoteEntity
import com.alsavia.network.GetContactRequest
import com.alsavia.network.UpdateContactRequest
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.common.request
import com.quanelor.data.importantdate.ImportantDate
import com.quanelor.remotedatasource.common.ServiceFactory
import org.koin.android.ext.android.inject

/**
 * The contact form: a contact to edit ([CONTACT_ID]), its names and one row per phone, e-mail, address and important
 * date, each with its delete button; Save sends it to the back end and answers OK. A new contact made from a listing's
 * owner ([ContactAddUpdateActivityArgs]) shows its name only.
 */
class ContactAddUpdateActivity : BaseAppCompatActivity() {

    private val serviceFactory: ServiceFactory by inject()
    private val service get() = serviceFactory.create(ContactDetailService::class.java)
    private val fromOwner get() = intent.extras?.containsKey("ownerInfo") == true
    private var contact: ContactRemoteEntity? = null

    override fun getActivityLayout() = if (fromOwner) R.layout.plain_screen else R.layout.contact_edit_frag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        title = getString(if (fromOwner) R.string.contact_add_title else R.string.contact_edit_title)
        if (fromOwner) {
            findViewById<TextView>(R.id.plainScreenTitle).text = ContactAddUpdateActivityArgs.fromBundle(extras).contactName
            return
        }
        findViewById<TextView>(R.id.saveButton).setOnClickListener { save() }
        request {
            service.getContact(GetContactRequest(ContactIdBody(extras.getString(CONTACT_ID).orEmpty()))).body?.contact?.let(::bind)
        }
    }

    private fun section(id: Int) = findViewById<LinearLayout>(id)

    private fun bind(contact: ContactRemoteEntity) {
        this.contact = contact
        findViewById<EditText>(R.id.firstNameEditText).setText(contact.firstName)
        findViewById<EditText>(R.id.lastNameEditText).setText(contact.lastName)
        contact.phones.orEmpty().forEach { addRow(section(R.id.phonesLayout), it.type, it.number) }
        contact.emails.orEmpty().forEach { addRow(section(R.id.emailsLayout), null, it) }
        contact.addresses.orEmpty().forEach { addRow(section(R.id.addressesLayout), null, it) }
        contact.importantDates.orEmpty().forEach { addRow(section(R.id.importantDatesLayout), null, it.label, it.date) }
    }

    /** A row of the section: its values, and the delete button that takes it out. */
    private fun addRow(section: LinearLayout, tag: String?, vararg values: String) {
        val row = LinearLayout(this).also { it.tag = tag }
        values.forEach { row.addView(EditText(this).apply { setText(it) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
        row.addView(ImageButton(this).apply {
            id = R.id.deleteButton
            setImageResource(R.drawable.ic_delete)
            setOnClickListener { section.removeView(row) }
        })
        section.addView(row)
    }

    /** Each row's tag and values, less the rows with an empty value. */
    private fun rows(id: Int) = section(id).children.map { row ->
        row.tag as String? to (row as ViewGroup).children.filterIsInstance<EditText>().map { it.text.toString().trim() }.toList()
    }.filter { (_, values) -> values.all { it.isNotEmpty() } }.toList()

    private fun save() {
        val contact = contact ?: return
        val edited = contact.copy(
            firstName = findViewById<EditText>(R.id.firstNameEditText).text.toString().trim(),
            lastName = findViewById<EditText>(R.id.lastNameEditText).text.toString().trim(),
            phones = rows(R.id.phonesLayout).map { (type, values) -> ContactRemoteEntity.PhoneRemoteEntity(type, values[0]) },
            emails = rows(R.id.emailsLayout).map { it.second[0] },
            addresses = rows(R.id.addressesLayout).map { it.second[0] },
            importantDates = rows(R.id.importantDatesLayout).map { ImportantDate(it.second[0], it.second[1]) },
        )
        request {
            service.updateContact(UpdateContactRequest(UpdateContactRequest.Body(contact.id, edited)))
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        const val CONTACT_ID = "CONTACT_ID"
    }
}
