package com.alsavia.ui.contact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.alsavia.R
import com.evbenix.AppTest
import com.quanelor.interactor.applicationconfig.IsApplicationFreeInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactsTest : AppTest() {

    @Test
    fun aCartIsAddedListedAndDeletedAfterSelection() {
        val activity = start(com.alsavia.ui.contact.cart.editcart.EditCartListActivity::class.java, "CONTACT_ID" to "C-300")
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cartList)
        val adapter = list.adapter as com.alsavia.ui.contact.cart.cartlist.CartListAdapter
        assertTrue(until { adapter.carts.map { it.description } == listOf("Downtown condos", "Board selection") })

        activity.findViewById<android.view.View>(R.id.addFloatingActionButton).performClick()
        idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.findViewById<EditText>(R.id.cartDescriptionEditText)!!.setText("Lake houses")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(until { adapter.carts.size == 3 })
        val added = adapter.carts.single { it.description == "Lake houses" }
        assertEquals(0, added.listingCount)

        val tracker = adapter.selectionTracker
        tracker.select(adapter.carts.single { it.isMatrix }.id)
        assertFalse("a matrix cart cannot be selected", tracker.hasSelection())
        tracker.select(added.id)
        idle()
        activity.findViewById<android.view.View>(R.id.menu_delete_selected_carts).performClick()
        idle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(until { adapter.carts.map { it.description } == listOf("Downtown condos", "Board selection") })
        assertFalse(tracker.hasSelection())
    }

    private fun <A : Activity> start(type: Class<A>, vararg extras: Pair<String, String>): A {
        startBackEnd()
        loadKoinModules(module(override = true) {
            factory<IsApplicationFreeInteractor> { object : IsApplicationFreeInteractor { override fun execute() = false } }
        })
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", Context.MODE_PRIVATE).edit().clear()
            .putString("login", "alex.martin").putString("password", "north-42").commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), type).apply { extras.forEach { putExtra(it.first, it.second) } }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun until(condition: () -> Boolean) = waitFor {
        idle()
        condition()
    }
}
