/*
 * Tests the contact and agent profile screens against the back end, signed in as an agent. start()
 * resets the user settings and signs in, openContact() goes through the Contacts tab, and
 * tapAndOpen() builds whatever screen a tap starts. answer() then hands that screen's result back
 * to the contact screen by pausing it, delivering the result and resuming it. That is the order in
 * which the contact screen reloads what the other screen changed. Views are read through texts(),
 * which collects only visible text, and every wait polls through until().
 */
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
import org.robolectric.android.controller.ActivityController

/**
 * Each test starts its own back end and sign-in through start(), which openContact() also calls.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsTest : AppTest() {

    /**
     * Only the visible tab badges are compared. The cart summary comes from a later request, so it
     * is waited for separately.
     */
    @Test
    fun aContactOpensFromTheContactsTabWithItsDetailsAndCountsFromTheServer() {
        val profile = openContact().get()
        val shown = texts(profile.window.decorView)
        assertEquals("Nora Lee", profile.supportActionBar?.title)
        assertTrue(shown.containsAll(listOf("Possibilities 1", "Rejected 1", "2 listings", "Private notes (2)", "condo, downtown",
            "Active buyer", "514-555-0101", "nora.lee@example.com", "1200 Peel Street, Montreal", "Female", "Engineer", "Birthday")))
        val badges = profile.findViewById<com.alsavia.ui.common.component.BrandedTabWidget>(R.id.brandedTabWidget)
            .let { tabs -> (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<android.widget.TextView>(R.id.tabBadge) } }
        assertEquals(listOf("1", "1"), badges.filter { it.isShown }.map { it.text.toString() })
        assertTrue(until { texts(profile.window.decorView).contains("5 listings in 2 carts") })

        // Both the cart row and the edit button must pass the contact's id to the screen they
        // start.
        profile.findViewById<android.view.View>(R.id.cartListingLayout).performClick()
        val carts = org.robolectric.Shadows.shadowOf(profile).nextStartedActivity
        assertEquals("C-300", carts.getStringExtra("CONTACT_ID"))
        profile.findViewById<android.view.View>(R.id.editFloatingActionButton).performClick()
        assertEquals("C-300", org.robolectric.Shadows.shadowOf(profile).nextStartedActivity.getStringExtra("CONTACT_ID"))
    }

    /**
     * The adapter's carts are read directly. Waiting on them covers the asynchronous loads after
     * each add or delete.
     */
    @Test
    fun aCartIsAddedListedAndDeletedAfterSelection() {
        val activity = start(com.alsavia.ui.contact.cart.editcart.EditCartListActivity::class.java, "CONTACT_ID" to "C-300")
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cartList)
        val adapter = list.adapter as com.alsavia.ui.contact.cart.cartlist.CartListAdapter
        assertTrue(until { adapter.carts.map { it.description } == listOf("Downtown condos", "Board selection") })

        // The add button opens an AlertDialog, and its positive button creates the cart with the
        // typed description and no listings.
        activity.findViewById<android.view.View>(R.id.addFloatingActionButton).performClick()
        idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.findViewById<EditText>(R.id.cartDescriptionEditText)!!.setText("Lake houses")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(until { adapter.carts.size == 3 })
        val added = adapter.carts.single { it.description == "Lake houses" }
        assertEquals(0, added.listingCount)

        // Selecting the matrix cart leaves the selection empty, so only the added cart can be
        // selected and deleted.
        val tracker = adapter.selectionTracker
        tracker.select(adapter.carts.single { it.isMatrix }.id)
        assertFalse("a matrix cart cannot be selected", tracker.hasSelection())
        tracker.select(added.id)
        idle()
        // Deletion goes through a confirmation dialog. After it, the list is back to its first two
        // carts and the selection is cleared.
        activity.findViewById<android.view.View>(R.id.menu_delete_selected_carts).performClick()
        idle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(until { adapter.carts.map { it.description } == listOf("Downtown condos", "Board selection") })
        assertFalse(tracker.hasSelection())
    }

    /**
     * The agent's phone is the last detail awaited, and the listing buttons are polled separately
     * because their counts load on their own.
     */
    @Test
    fun anAgentsDetailsShowAndEachListingButtonOpensItsResultsInAgentListingsMode() {
        val profile = start(com.alsavia.ui.profile.ProfileInformationActivity::class.java, agentBundle("U2"))
        assertTrue(until { texts(profile.window.decorView).contains("450-555-0133") })
        assertEquals("Sam Roy", profile.supportActionBar?.title)
        assertEquals("Roy Realty · Residential broker R-7710 · South Shore Realty", profile.supportActionBar?.subtitle)
        val buttons = profile.findViewById<android.view.ViewGroup>(R.id.agentListingsLayout)
        assertTrue(until { (0 until buttons.childCount).map { texts(buttons.getChildAt(it)) } == listOf(listOf("For sale", "2"), listOf("Sold", "1"), listOf("Expired", "1")) })
        assertTrue(texts(profile.window.decorView).containsAll(listOf("Book a showing", "450-555-0134", "sam.roy@south.example", "Roy Realty", "https://south.example/sam", "No listing")))

        // Each status button, plus the buyer-side row, is clicked in turn and its start is taken
        // at once. The four intents line up with the four expected search criteria.
        val shadow = org.robolectric.Shadows.shadowOf(profile)
        val opened = (0 until buttons.childCount).map { buttons.getChildAt(it).performClick(); shadow.nextStartedActivity } +
            profile.findViewById<android.view.View>(R.id.agentBuyerSideListingLayout).let { it.performClick(); shadow.nextStartedActivity }
        opened.forEach {
            assertEquals(com.alsavia.ui.search.results.SearchResultsActivity::class.java.name, it.component?.className)
            assertEquals(com.quanelor.data.search.SearchMode.AGENT_LISTINGS, it.getSerializableExtra("VIEWMODE"))
            assertEquals("Listings of Sam", it.getStringExtra("ACTIONBAR_TITLE"))
        }
        // The three status buttons filter the agent's listings by a single status each. The
        // buyer-side row filters by buyerAgentId instead.
        assertEquals(listOf(mapOf("agentId" to "U2", "statuses" to listOf("ACTIVE")), mapOf("agentId" to "U2", "statuses" to listOf("SOLD")),
            mapOf("agentId" to "U2", "statuses" to listOf("EXPIRED")), mapOf("buyerAgentId" to "U2")),
            opened.map { it.getSerializableExtra("INITIAL_SEARCH_CRITERIA") })

        profile.findViewById<android.view.View>(R.id.immocontactLayout).performClick()
        assertEquals("https://south.example/sam/showing", shadow.nextStartedActivity.getStringExtra("URL"))
    }

    @Test
    fun addToContactsSendsTheAgentsIdAndTheContactThenAppearsInTheContactsTab() {
        // start() signs in and resets settings once. The profile is then built with an intent from
        // the main screen, so both run in one session.
        val main = start(com.alsavia.ui.MainActivity::class.java)
        val profile = Robolectric.buildActivity(com.alsavia.ui.profile.ProfileInformationActivity::class.java,
            Intent(main, com.alsavia.ui.profile.ProfileInformationActivity::class.java).putExtras(agentBundle("U2"))).setup().get()
        assertTrue(until { profile.supportActionBar?.title == "Sam Roy" })
        val fragment = profile.supportFragmentManager.findFragmentById(R.id.profileContainer)!!
        // The menu action is sent straight to the profile fragment through a RoboMenuItem carrying
        // the add-to-contacts id.
        fragment.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.addToContactsMenuItem))
        idle()

        // Selecting the Contacts tab, whose item id is the tab's ordinal, must list the contact
        // just added.
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView)
            .selectedItemId = com.alsavia.ui.mainmenu.MainMenuTabKey.CONTACTS.ordinal
        assertTrue(until { texts(main.window.decorView).contains("Sam Roy") })
    }

    /**
     * Agent U1's contact C-300 (or the contact of [row], once it shows [shown]), opened from the Contacts tab; a
     * controller, to pause it while another screen works.
     */
    private fun openContact(row: Int = 0, shown: String = "Favorites 2"): ActivityController<com.alsavia.ui.profile.ProfileInformationActivity> {
        // The Contacts tab is switched to only after the cart feature permission reads true, since
        // the contact screen's cart details rely on it.
        val main = start(com.alsavia.ui.MainActivity::class.java)
        val permissions = get<com.quanelor.interactor.user.featurepermission.IsUserFeatureAllowedInteractor>()
        assertTrue(until { permissions.execute(com.quanelor.data.user.UserFeaturePermissionType.IS_CART_AVAILABLE) })
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView)
            .selectedItemId = com.alsavia.ui.mainmenu.MainMenuTabKey.CONTACTS.ordinal
        // The lambda finds the list again on each call, because the tab's list is not there until
        // the tab loads.
        val list = { find(main.window.decorView) { it is android.widget.ListView } as android.widget.ListView? }
        assertTrue(until { list()?.adapter?.count == 2 })
        list()!!.performItemClick(null, row, 0)
        // The intent that the row click started is reused, so the profile opens with the extras
        // the app chose.
        val opened = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
        assertEquals(com.alsavia.ui.profile.ProfileInformationActivity::class.java.name, opened.component?.className)
        return Robolectric.buildActivity(com.alsavia.ui.profile.ProfileInformationActivity::class.java, opened).setup()
            .also { contact -> assertTrue(until { texts(contact.get().window.decorView).contains(shown) }) }
    }

    /** Taps the view of the contact screen and builds the screen it starts, with the intent that started it. */
    private fun <A : android.app.Activity> tapAndOpen(contact: ActivityController<*>, view: android.view.View?, type: Class<A>): Pair<A, Intent> {
        // A null view throws here. The started intent is returned too, because answer() needs it
        // to route the result back.
        view!!.performClick()
        val started = started(contact.get()) { it.component?.className == type.name }
        return Robolectric.buildActivity(type, started).setup().get() to started
    }

    /** The intent that [activity] started as [wanted], once it did; the app's other starts are passed over. */
    private fun started(activity: android.app.Activity, wanted: (Intent) -> Boolean): Intent {
        // Each poll drains queued starts until the queue is empty or one matches. Starts drained
        // before a match are lost, and those after it stay queued.
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        var intent: Intent? = null
        assertTrue(until { generateSequence { shadow.nextStartedActivity }.firstOrNull(wanted)?.let { intent = it } != null })
        return intent!!
    }

    /** The finished screen's answer reaches the contact screen, which then resumes. */
    private fun answer(contact: ActivityController<*>, started: Intent, screen: android.app.Activity) {
        // The result arrives between pause and resume, so the contact screen gets it first and
        // reloads on resuming.
        contact.pause()
        org.robolectric.Shadows.shadowOf(contact.get()).receiveResult(started,
            org.robolectric.Shadows.shadowOf(screen).resultCode, org.robolectric.Shadows.shadowOf(screen).resultIntent)
        contact.resume()
    }

    @Test
    fun anEditedPhoneIsSavedAndShownOnTheContactScreen() {
        val contact = openContact()
        val (form, started) = tapAndOpen(contact, contact.get().findViewById(R.id.editFloatingActionButton), com.alsavia.ui.contact.edit.ContactAddUpdateActivity::class.java)
        // The contact's phones fill three rows. The first is edited and the second deleted, so the
        // deleted number must be gone after the save.
        val phones = form.findViewById<android.view.ViewGroup>(R.id.phonesLayout)
        assertTrue(until { phones.childCount == 3 })
        ((phones.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as EditText).setText("514-555-0199")
        phones.getChildAt(1).findViewById<android.view.View>(R.id.deleteButton).performClick()
        form.findViewById<android.view.View>(R.id.saveButton).performClick()
        assertTrue(until { form.isFinishing })

        answer(contact, started, form)
        assertTrue(until { texts(contact.get().window.decorView).contains("514-555-0199") })
        assertFalse(texts(contact.get().window.decorView).contains("514-555-0102"))
    }

    /**
     * The second contact has no email, so the form shows one blank email row, and the new address
     * is typed into it.
     */
    @Test
    fun anEmailAddedInTheBlankRowOfAContactWithoutOneIsSavedAndShownOnTheContactScreen() {
        val contact = openContact(1, "Omar Haddad")
        val (form, started) = tapAndOpen(contact, contact.get().findViewById(R.id.editFloatingActionButton), com.alsavia.ui.contact.edit.ContactAddUpdateActivity::class.java)
        val emails = form.findViewById<android.view.ViewGroup>(R.id.emailsLayout)
        assertTrue(until { emails.childCount == 1 })
        ((emails.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as EditText).setText("omar.haddad@example.com")
        form.findViewById<android.view.View>(R.id.saveButton).performClick()
        assertTrue(until { form.isFinishing })

        answer(contact, started, form)
        assertTrue(until { texts(contact.get().window.decorView).contains("omar.haddad@example.com") })
    }

    /**
     * The first tab opens the linked-listings screen. There, toggling a listing's favorite must
     * end with the contact screen reading its counts again.
     */
    @Test
    fun aLinkedListingsStatusChangedOnItsScreenReloadsTheContactsCounts() {
        val contact = openContact()
        val tabs = contact.get().findViewById<android.view.ViewGroup>(R.id.brandedTabWidget)
        val (linked, started) = tapAndOpen(contact, tabs.getChildAt(0),
            com.alsavia.ui.agent.listing.LinkedListingActivity::class.java)
        assertEquals("Listings of Nora", linked.title.toString())
        val rows = linked.findViewById<android.view.ViewGroup>(R.id.linkedListingsLayout)
        assertTrue(until { rows.childCount == 2 })
        assertTrue(texts(rows).containsAll(listOf("1250 Peel Street, apt 804, Montreal", "3 Birch Lane, Mont-Tremblant")))

        rows.getChildAt(0).performClick()
        val opened = started(linked) { it.component?.className == com.alsavia.ui.listingInfo.ListingInfoActivity::class.java.name }
        val listing = Robolectric.buildActivity(com.alsavia.ui.listingInfo.ListingInfoActivity::class.java, opened).setup().get()
        val screen = listing.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.fragments[0]
        val listingModel = androidx.lifecycle.ViewModelProvider(screen)[com.alsavia.ui.listingInfo.ListingInfoViewModel::class.java]
        // The star is clicked only after the favorite status has loaded. It is marked pressed
        // before the click.
        assertTrue(until { listingModel.favoriteStatusType.isInitialized })
        val star = screen.childFragmentManager.findFragmentById(R.id.favoriteButtonFragment)!!.requireView()
        star.isPressed = true
        star.performClick()
        // The listing screen's result goes to the linked-listings screen, which must then finish
        // with RESULT_OK.
        listing.finish()
        org.robolectric.Shadows.shadowOf(linked).receiveResult(opened,
            org.robolectric.Shadows.shadowOf(listing).resultCode, org.robolectric.Shadows.shadowOf(listing).resultIntent)
        linked.finish()
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(linked).resultCode)

        // The counts are the ones the back end answers again: a new reading replaces the map shown.
        val fragment = contact.get().supportFragmentManager.findFragmentById(R.id.profileContainer)!!
        val counts = androidx.lifecycle.ViewModelProvider(fragment)[ContactInfoFragmentViewModel::class.java].favoriteCountByStatus
        // The value held now is compared by identity, so a newly posted map passes even when its
        // counts equal the old ones.
        val shown = counts.value
        answer(contact, started, linked)
        assertTrue(until { counts.value !== shown })
    }

    @Test
    fun aNoteAddedSetsThePrivateNotesCount() {
        // The note count shown before is checked first, so the later check shows the count changed
        // from 2 to 3.
        val contact = openContact()
        assertTrue(texts(contact.get().window.decorView).contains("Private notes (2)"))
        val (notes, started) = tapAndOpen(contact, contact.get().findViewById(R.id.privatesNotesLayout), com.alsavia.ui.privateNotes.EditPrivateNotesActivity::class.java)
        val list = notes.findViewById<android.view.ViewGroup>(R.id.privateNotesLayout)
        assertTrue(until { texts(list) == listOf("Prefers evening visits", "Pre-approved mortgage") })
        notes.findViewById<EditText>(R.id.newNoteEditText).setText("Call after 6 pm")
        notes.findViewById<android.view.View>(R.id.addNoteButton).performClick()
        assertTrue(until { list.childCount == 3 })
        notes.finish()

        answer(contact, started, notes)
        assertTrue(until { texts(contact.get().window.decorView).contains("Private notes (3)") })
    }

    @Test
    fun shareStartsAnSmsWithTheBrandingMessage() {
        // The share row opens SelectListingsColorActivity. Its text must contain the branding
        // message, and the SMS button must send that message.
        val contact = openContact()
        val (share, _) = tapAndOpen(contact, contact.get().findViewById(R.id.sendBrandAndShareLayout),
            com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.SelectListingsColorActivity::class.java)
        val content = "Hello Nora, follow my listings: https://app.example/b/C-300"
        assertTrue(texts(share.window.decorView).containsAll(listOf("My app", content, "Text", "E-mail")))
        share.findViewById<android.view.View>(R.id.shareSmsButton).performClick()
        // The SMS intent is addressed to the contact's first phone and carries the message as its
        // sms_body extra.
        val sms = started(share) { it.action == Intent.ACTION_SENDTO }
        assertEquals("smsto:514-555-0101", sms.dataString)
        assertEquals(content, sms.getStringExtra("sms_body"))
    }

    /**
     * Opens the profile as an agent. The two nulls and false fill getBundle's remaining
     * parameters.
     */
    private fun agentBundle(agentId: String) =
        com.alsavia.ui.profile.ProfileInformationActivity.getBundle(agentId, com.alsavia.ui.profile.ProfileInformationActivity.Type.AGENT, null, null, false)

    /**
     * Each pair becomes a string extra in the bundle.
     */
    private fun <A : androidx.appcompat.app.AppCompatActivity> start(type: Class<A>, vararg extras: Pair<String, String>): A =
        start(type, android.os.Bundle().apply { extras.forEach { putString(it.first, it.second) } })

    /**
     * The user settings are cleared before sign-in, so nothing a previous test stored carries
     * over. The signed-in agent is then in place when the screen is built.
     */
    private fun <A : androidx.appcompat.app.AppCompatActivity> start(type: Class<A>, extras: android.os.Bundle): A {
        startBackEnd()
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", Context.MODE_PRIVATE).edit().clear().commit()
        signInAsAgent()
        val intent = Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Depth-first search: a view is tested before its children, and the first match found is
     * returned.
     */
    private fun find(view: android.view.View, match: (android.view.View) -> Boolean): android.view.View? = when {
        match(view) -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /**
     * Only shown TextViews count, including subclasses such as buttons and edit fields. The texts
     * are listed in view order, and hidden branches give none.
     */
    private fun texts(view: android.view.View): List<String> = when {
        view is android.widget.TextView && view.isShown -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs idle() before each check, so queued work can change the views between polls.
     */
    private fun until(condition: () -> Boolean) = waitFor {
        idle()
        condition()
    }
}
