package com.alsavia.ui.contact

import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.alsavia.R
import com.evbenix.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactsTest : AppTest() {

    @Test
    fun aContactOpensFromTheContactsTabWithItsDetailsAndCountsFromTheServer() {
        val main = start(com.alsavia.ui.MainActivity::class.java)
        val permissions = get<com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor>()
        assertTrue(until { permissions.execute(com.quanelor.data.user.UserFeaturePermissionType.IS_CART_AVAILABLE) })
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView)
            .selectedItemId = com.alsavia.ui.mainmenu.MainMenuTabKey.CONTACTS.ordinal
        val list = { find(main.window.decorView) { it is android.widget.ListView } as android.widget.ListView? }
        assertTrue(until { list()?.adapter?.count == 2 })
        list()!!.performItemClick(null, 0, 0)
        val opened = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
        assertEquals(com.alsavia.ui.profile.ProfileInformationActivity::class.java.name, opened.component?.className)

        val profile = Robolectric.buildActivity(com.alsavia.ui.profile.ProfileInformationActivity::class.java, opened).setup().get()
        assertTrue(until { texts(profile.window.decorView).contains("Favorites 2") })
        val shown = texts(profile.window.decorView)
        assertEquals("Nora Lee", profile.supportActionBar?.title)
        assertTrue(shown.containsAll(listOf("Possibilities 1", "Rejected 1", "2 listings", "Private notes (2)", "condo, downtown",
            "Active buyer", "514-555-0101", "nora.lee@example.com", "1200 Peel Street, Montreal", "Female", "Engineer", "Birthday")))
        val badges = profile.findViewById<com.alsavia.ui.common.component.BrandedTabWidget>(R.id.brandedTabWidget)
            .let { tabs -> (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<android.widget.TextView>(R.id.tabBadge) } }
        assertEquals(listOf("1", "1"), badges.filter { it.isShown }.map { it.text.toString() })
        assertTrue(until { texts(profile.window.decorView).contains("5 listings in 2 carts") })

        profile.findViewById<android.view.View>(R.id.cartListingLayout).performClick()
        val carts = org.robolectric.Shadows.shadowOf(profile).nextStartedActivity
        assertEquals("C-300", carts.getStringExtra("CONTACT_ID"))
        profile.findViewById<android.view.View>(R.id.editFloatingActionButton).performClick()
        assertEquals("C-300", org.robolectric.Shadows.shadowOf(profile).nextStartedActivity.getStringExtra("CONTACT_ID"))
    }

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

    @Test
    fun anAgentsDetailsShowAndEachListingButtonOpensItsResultsInAgentListingsMode() {
        val profile = start(com.alsavia.ui.profile.ProfileInformationActivity::class.java, agentBundle("U2"))
        assertTrue(until { texts(profile.window.decorView).contains("450-555-0133") })
        assertEquals("Sam Roy", profile.supportActionBar?.title)
        assertEquals("Roy Realty · Residential broker R-7710 · South Shore Realty", profile.supportActionBar?.subtitle)
        val buttons = profile.findViewById<android.view.ViewGroup>(R.id.agentListingsLayout)
        assertTrue(until { (0 until buttons.childCount).map { texts(buttons.getChildAt(it)) } == listOf(listOf("For sale", "2"), listOf("Sold", "1"), listOf("Expired", "1")) })
        assertTrue(texts(profile.window.decorView).containsAll(listOf("Book a showing", "450-555-0134", "sam.roy@south.example", "Roy Realty", "https://south.example/sam", "No listing")))

        val shadow = org.robolectric.Shadows.shadowOf(profile)
        val opened = (0 until buttons.childCount).map { buttons.getChildAt(it).performClick(); shadow.nextStartedActivity } +
            profile.findViewById<android.view.View>(R.id.agentBuyerSideListingLayout).let { it.performClick(); shadow.nextStartedActivity }
        opened.forEach {
            assertEquals(com.alsavia.ui.search.results.SearchResultsActivity::class.java.name, it.component?.className)
            assertEquals(com.quanelor.data.search.SearchMode.AGENT_LISTINGS, it.getSerializableExtra("VIEWMODE"))
            assertEquals("Listings of Sam", it.getStringExtra("ACTIONBAR_TITLE"))
        }
        assertEquals(listOf(mapOf("agentId" to "U2", "statuses" to listOf("ACTIVE")), mapOf("agentId" to "U2", "statuses" to listOf("SOLD")),
            mapOf("agentId" to "U2", "statuses" to listOf("EXPIRED")), mapOf("buyerAgentId" to "U2")),
            opened.map { it.getSerializableExtra("INITIAL_SEARCH_CRITERIA") })

        profile.findViewById<android.view.View>(R.id.immocontactLayout).performClick()
        assertEquals("https://south.example/sam/showing", shadow.nextStartedActivity.getStringExtra("URL"))
    }

    @Test
    fun addToContactsSendsTheAgentsIdAndTheContactThenAppearsInTheContactsTab() {
        val main = start(com.alsavia.ui.MainActivity::class.java)
        val profile = Robolectric.buildActivity(com.alsavia.ui.profile.ProfileInformationActivity::class.java,
            Intent(main, com.alsavia.ui.profile.ProfileInformationActivity::class.java).putExtras(agentBundle("U2"))).setup().get()
        assertTrue(until { profile.supportActionBar?.title == "Sam Roy" })
        val fragment = profile.supportFragmentManager.findFragmentById(R.id.profileContainer)!!
        fragment.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.addToContactsMenuItem))
        idle()

        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView)
            .selectedItemId = com.alsavia.ui.mainmenu.MainMenuTabKey.CONTACTS.ordinal
        assertTrue(until { texts(main.window.decorView).contains("Sam Roy") })
    }

    private fun agentBundle(agentId: String) =
        com.alsavia.ui.profile.ProfileInformationActivity.getBundle(agentId, com.alsavia.ui.profile.ProfileInformationActivity.Type.AGENT, null, null, false)

    private fun <A : androidx.appcompat.app.AppCompatActivity> start(type: Class<A>, vararg extras: Pair<String, String>): A =
        start(type, android.os.Bundle().apply { extras.forEach { putString(it.first, it.second) } })

    private fun <A : androidx.appcompat.app.AppCompatActivity> start(type: Class<A>, extras: android.os.Bundle): A {
        startBackEnd()
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", Context.MODE_PRIVATE).edit().clear().commit()
        signInAsAgent()
        val intent = Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun find(view: android.view.View, match: (android.view.View) -> Boolean): android.view.View? = when {
        match(view) -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    private fun texts(view: android.view.View): List<String> = when {
        view is android.widget.TextView && view.isShown -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun until(condition: () -> Boolean) = waitFor {
        idle()
        condition()
    }
}
