/*
 * Builds an alert dialog around a single text field and, on OK, hands the trimmed description to
 * the callback if it is non-empty. The callback is held only in a field set by newInstance; a
 * dialog made without it ignores OK.
 */
package com.alsavia.ui.contact.cart.cartlist

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.alsavia.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Asks for a new cart's description; a blank one adds nothing. */
class ManageCartDialog : DialogFragment() {

    private var onDescription: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            // With a fixed id the field's typed text is part of the saved view state.
            id = R.id.cartDescriptionEditText
            setHint(R.string.cart_list_description_hint)
        }
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.cart_list_add)
            .setView(input)
            .setPositiveButton(R.string.common_ok) { _, _ ->
                input.text.toString().trim().takeIf { it.isNotEmpty() }?.let { onDescription?.invoke(it) }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .create()
    }

    companion object {
        fun newInstance(onDescription: (String) -> Unit) = ManageCartDialog().apply { this.onDescription = onDescription }
    }
}
