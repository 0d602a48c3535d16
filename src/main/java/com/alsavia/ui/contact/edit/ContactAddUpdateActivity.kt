/*
 * Builds the contact form in code. The contact is fetched by id; bind fills the name fields and
 * adds one row of EditTexts per phone, e-mail, address and important date, plus a blank row per
 * section. A loaded phone row keeps its type as the view tag, while the blank phone row gets a
 * type spinner instead. Save reads every row back through rows, dropping rows with any empty
 * field, copies the fetched contact with the new lists and sends it; until a contact has loaded,
 * Save does nothing.
 */
package com.alsavia.ui.contact.edit

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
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
import com.quanelor.data.phone.PhoneType
import com.quanelor.remotedatasource.common.ServiceFactory
import org.koin.android.ext.android.inject

/**
 * The contact form: a contact to edit ([CONTACT_ID]), its names and one row per phone, e-mail, address and important
 * date, each with its delete button, and a blank row at the end of each section for a new one (a new phone with its
 * type); Save sends it to the back end and answers OK. A new contact made from a listing's owner
 * ([ContactAddUpdateActivityArgs]) shows its name only.
 */
class ContactAddUpdateActivity : BaseAppCompatActivity() {

    private val serviceFactory: ServiceFactory by inject()
    private val service get() = serviceFactory.create(ContactDetailService::class.java)
    /**
     * An owner extra switches the screen to the plain layout with the name only; nothing is
     * fetched or saved then.
     */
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
            // A response without a body or contact binds nothing, so contact stays null and Save
            // stays inert.
            service.getContact(GetContactRequest(ContactIdBody(extras.getString(CONTACT_ID).orEmpty()))).body?.contact?.let(::bind)
        }
    }

    private fun section(id: Int) = findViewById<LinearLayout>(id)

    private fun bind(contact: ContactRemoteEntity) {
        this.contact = contact
        findViewById<EditText>(R.id.firstNameEditText).setText(contact.firstName)
        findViewById<EditText>(R.id.lastNameEditText).setText(contact.lastName)
        contact.phones.orEmpty().forEach { addRow(section(R.id.phonesLayout), it.type, it.number) }
        // The spinner is inserted ahead of the blank field; only this row has one, and rows reads
        // the new phone's type from it.
        addBlankRow(R.id.phonesLayout, R.string.contact_edit_new_phone).addView(Spinner(this).apply {
            adapter = ArrayAdapter.createFromResource(context, R.array.contact_edit_phone_types, android.R.layout.simple_spinner_item)
        }, 0)
        contact.emails.orEmpty().forEach { addRow(section(R.id.emailsLayout), null, it) }
        addBlankRow(R.id.emailsLayout, R.string.contact_edit_new_email)
        contact.addresses.orEmpty().forEach { addRow(section(R.id.addressesLayout), null, it) }
        addBlankRow(R.id.addressesLayout, R.string.contact_edit_new_address)
        contact.importantDates.orEmpty().forEach { addRow(section(R.id.importantDatesLayout), null, it.label, it.date) }
        addBlankRow(R.id.importantDatesLayout, R.string.contact_edit_date_label, R.string.contact_edit_date)
    }

    /**
     * Adds a row of empty values, one per hint, then gives the row's EditTexts the hints in order;
     * for example, the date section's two hints make a label field and a date field.
     */
    private fun addBlankRow(id: Int, vararg hints: Int) = addRow(section(id), null, *Array(hints.size) { "" }).apply {
        children.filterIsInstance<EditText>().forEachIndexed { i, it -> it.setHint(hints[i]) }
    }

    /** A row of the section: its values, and the delete button that takes it out. */
    private fun addRow(section: LinearLayout, tag: String?, vararg values: String): LinearLayout {
        val row = LinearLayout(this).also { it.tag = tag }
        values.forEach { row.addView(EditText(this).apply { setText(it) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
        row.addView(Button(this).apply {
            id = R.id.deleteButton
            setText(R.string.common_delete)
            // The listener removes this very row from its section, so rows no longer sees it on
            // save.
            setOnClickListener { section.removeView(row) }
        })
        section.addView(row)
        return row
    }

    /** Each row's tag (a new phone's: its type) and values, less the rows with an empty value. */
    private fun rows(id: Int) = section(id).children.map { row ->
        val type = (row as ViewGroup).children.filterIsInstance<Spinner>().firstOrNull()?.let { PHONE_TYPES[it.selectedItemPosition].key }
        (row.tag as String? ?: type) to row.children.filterIsInstance<EditText>().map { it.text.toString().trim() }.toList()
    }.filter { (_, values) -> values.all { it.isNotEmpty() } }.toList()

    private fun save() {
        val contact = contact ?: return
        // The blank phone row with its spinner at position 1 yields PHONE_TYPES[1]'s key as its
        // type. Each row's first value is the number, e-mail or address, and a date row's two
        // values are the label, then the date.
        val edited = contact.copy(
            firstName = findViewById<EditText>(R.id.firstNameEditText).text.toString().trim(),
            lastName = findViewById<EditText>(R.id.lastNameEditText).text.toString().trim(),
            phones = rows(R.id.phonesLayout).map { (type, values) -> ContactRemoteEntity.PhoneRemoteEntity(type, values[0]) },
            emails = rows(R.id.emailsLayout).map { it.second[0] },
            addresses = rows(R.id.addressesLayout).map { it.second[0] },
            importantDates = rows(R.id.importantDatesLayout).map { ImportantDate(it.second[0], it.second[1]) },
        )
        request {
            // Result OK and finish run only after updateContact returns inside request.
            service.updateContact(UpdateContactRequest(UpdateContactRequest.Body(contact.id, edited)))
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        const val CONTACT_ID = "CONTACT_ID"
        /**
         * The spinner's selected position indexes this list, so its order has to match the entries
         * of the phone-type array.
         */
        private val PHONE_TYPES = listOf(PhoneType.Cellular(), PhoneType.Home(), PhoneType.Work())
    }
}
