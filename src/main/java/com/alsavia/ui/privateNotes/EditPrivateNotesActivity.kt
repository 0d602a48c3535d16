/*
 * Lists and edits the private notes linked to one item, named by a type and an id from the intent.
 * Every server call (load, add, edit or delete) returns the full note list. That list redraws the
 * screen and sets the activity result to the new count. The list is first loaded in onCreate, and
 * each note is edited from its own dialog with save, delete and cancel.
 */
package com.alsavia.ui.privateNotes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alsavia.R
import com.alsavia.data.PrivateNote
import com.alsavia.network.DeletePrivateNoteRequest
import com.alsavia.network.GetPrivateNotesRequest
import com.alsavia.network.PrivateNoteBody
import com.alsavia.network.PrivateNoteService
import com.alsavia.network.PrivateNotesResponse
import com.alsavia.network.SavePrivateNoteRequest
import com.alsavia.ui.common.BaseAppCompatActivity
import com.alsavia.ui.common.request
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quanelor.remotedatasource.common.ServiceFactory
import org.koin.android.ext.android.inject

/**
 * The private notes of a contact or a listing, under the title given: a tap on a note edits or deletes it, and a new
 * one is added below them. The result gives how many notes there are.
 */
class EditPrivateNotesActivity : BaseAppCompatActivity() {

    enum class IntentKey {
        ACTION_BAR_TITLE,
        TYPE,
        LINK_ID;

        /**
         * Each extra's key is the constant's name; TYPE must hold a PrivateNote.Types.
         */
        val key: String get() = name
    }

    private val serviceFactory: ServiceFactory by inject()
    /**
     * Rebuilt from the intent on each read. TYPE is required, since a missing or wrongly typed
     * extra makes the cast throw; a missing link id becomes an empty string.
     */
    private val link
        get() = PrivateNoteBody(intent.getSerializableExtra(IntentKey.TYPE.key) as PrivateNote.Types, intent.getStringExtra(IntentKey.LINK_ID.key).orEmpty())

    override fun getActivityLayout() = R.layout.edit_privates_notes_frag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(IntentKey.ACTION_BAR_TITLE.key)
        val newNote = findViewById<EditText>(R.id.newNoteEditText)
        findViewById<TextView>(R.id.addNoteButton).setOnClickListener {
            val text = newNote.text.toString().trim()
            // Blank text sends nothing. Only the text is set on the link here, while the edit
            // below also sets the note id.
            if (text.isNotEmpty()) send { savePrivateNote(SavePrivateNoteRequest(link.copy(text = text))) }
            // The field is cleared even when nothing was sent.
            newNote.text.clear()
        }
        send { getPrivateNotes(GetPrivateNotesRequest(link)) }
    }

    /**
     * Each response's notes replace the whole shown list.
     */
    private fun send(call: suspend PrivateNoteService.() -> PrivateNotesResponse) = request {
        show(serviceFactory.create(PrivateNoteService::class.java).call().notes)
    }

    private fun show(notes: List<PrivateNote>) {
        // The result is updated on every response; for example, after one of three notes is
        // deleted it carries 2 under update_count.
        setResult(Activity.RESULT_OK, Intent().putExtra(UPDATE_COUNT, notes.size))
        val list = findViewById<LinearLayout>(R.id.privateNotesLayout)
        // Cleared first, so each response redraws the list instead of adding to it.
        list.removeAllViews()
        notes.forEach { note ->
            list.addView(TextView(this).apply {
                text = note.text
                // Padding values are in pixels.
                setPadding(0, 24, 0, 24)
                // Each row keeps its own note for the edit dialog.
                setOnClickListener { edit(note) }
            })
        }
    }

    private fun edit(note: PrivateNote) {
        val input = EditText(this).apply { setText(note.text) }
        MaterialAlertDialogBuilder(this)
            .setView(input)
            .setPositiveButton(R.string.common_save) { _, _ ->
                val text = input.text.toString().trim()
                // Saving blank text does nothing; deleting uses the neutral button.
                if (text.isNotEmpty()) send { savePrivateNote(SavePrivateNoteRequest(link.copy(id = note.id, text = text))) }
            }
            .setNeutralButton(R.string.common_delete) { _, _ -> send { deletePrivateNote(DeletePrivateNoteRequest(link.copy(id = note.id))) } }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private companion object {
        /**
         * The name of the result extra that holds the note count.
         */
        const val UPDATE_COUNT = "update_count"
    }
}
