/*
 * Drives MainActivity under Robolectric through the launcher's bottom-navigation tabs for client
 * and agent users. It checks which tab content, dialogs, lists, badges and started activities
 * appear. The start helper starts the back end through a per-instance flag, resets the
 * userSettings preferences, signs in the chosen user kind and builds the activity with an optional
 * launch intent. The other helpers read the main menu fragment, pick a tab by its key, walk the
 * view tree for visible texts or matching views, and click a text's nearest clickable ancestor. UI
 * steps are followed by idle() so posted work runs before a check, and until makes each poll idle
 * first.
 */
package com.evbenix

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.MainActivity
import com.alsavia.ui.login.ProspectsLogin
import androidx.fragment.app.DialogFragment
import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.board.Board
import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import com.quanelor.datasource.local.oauth.CurrentAuthorizationInfoLocalDataSource
import com.alsavia.ui.mainmenu.BaseMainMenuFragment
import com.alsavia.ui.mainmenu.MainMenuTabKey
import com.alsavia.ui.mainmenu.startupaction.agentapp.OpenMessageConversationAction
import com.alsavia.ui.search.SearchActivity
import com.alsavia.ui.search.results.SearchResultsActivity
import com.quanelor.data.search.SearchMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The launcher's main menu, started as the manifest starts it, with the back-end replacement.
 */
@RunWith(RobolectricTestRunner::class)
class MainMenuScreenTest : AppTest() {

    @Test
    fun eachUserKindHasItsTabsAndTheWebMessagesShow() {
        // Sets WebMessageController's needsRefresh flag through reflection before any activity
        // starts, so the client's launch is expected to show the web-message dialog checked below;
        // get(null) works only because the field is static.
        val session = com.alsavia.ui.message.WebMessageController::class.java.getDeclaredField("needsRefresh")
        (session.apply { isAccessible = true }.get(null) as java.util.concurrent.atomic.AtomicBoolean).set(true)
        val client = start(agent = false)
        // A client gets three tabs and an agent five, compared in menu order.
        assertEquals(listOf("Home", "Map", "More"), tabTitles(client))
        assertTrue(content(client) is com.alsavia.ui.mainmenu.tabcontent.homemenu.HomeMenuClientFragment)
        // Polls until the latest dialog's window contains the text; while no dialog is showing,
        // the null-tolerant chain ends in null, which counts as false.
        assertTrue(until {
            org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).contains("New map layers") } == true
        })

        // The second start in the same test reuses the running back end, because backEndStarted is
        // already true, and only signs in as an agent.
        val agent = start(agent = true)
        assertEquals(listOf("Home", "Map", "Contacts", "Messages", "More"), tabTitles(agent))
        assertTrue(content(agent) is com.alsavia.ui.mainmenu.tabcontent.homemenu.HomeMenuAgentFragment)
    }

    @Test
    fun aNewAgentSignsInFromTheLauncherAndComesBackToItsSignInScreenAfterLogout() {
        // Starts the back end directly rather than through start, so no user is signed in and
        // userSettings is not reset before the launcher opens.
        startBackEndOnce()
        useAgentsApplication()
        assertTrue(launcherOpensTheSignInScreen())

        // After signing in, a fresh MainActivity must open on the main menu so that the contacts
        // tab can be selected.
        signInAsAgent()
        val agent = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        selectTab(agent, MainMenuTabKey.CONTACTS)
        assertTrue(until { texts(agent.window.decorView).containsAll(listOf("Nora Lee", "Omar Haddad")) })
        selectTab(agent, MainMenuTabKey.MORE_MENU)
        clickText(agent, "Logout")
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming logout must restart MainActivity, and the next launch must again show the
        // sign-in screen.
        assertTrue(until { shadowOf(agent).nextStartedActivity?.component?.className == MainActivity::class.java.name })
        assertTrue(launcherOpensTheSignInScreen())
    }

    @Test
    fun anAgentsRequestForNoKnownAgentLeadsToTheSignInScreen() {
        startBackEndOnce()
        useAgentsApplication()
        // A board and an authorization that the back end no longer grants are stored directly, so
        // the contacts request made by the tab is expected to be refused.
        get<CurrentBoardLocalDataSource>().set(Board("B1", "North Shore", "oauth"))
        get<CurrentAuthorizationInfoLocalDataSource>().update(AuthorizationInfo("no-longer-granted", "n"))
        val agent = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        selectTab(agent, MainMenuTabKey.CONTACTS)
        // This is a lambda rather than a value because the dialog fragment is added only after the
        // refused request, so each poll must look it up again by its tag.
        val dialog = { agent.supportFragmentManager.findFragmentByTag("InvalidUserCredentialsDialog") as DialogFragment? }
        assertTrue(until { dialog()?.dialog?.isShowing == true })
        // button1 is the framework id of an AlertDialog's positive button.
        dialog()!!.requireDialog().findViewById<View>(android.R.id.button1).performClick()
        // Accepting the dialog must start the login screen with the login-error flag set, and must
        // also clear the stored authorization.
        assertTrue(until { shadowOf(agent).nextStartedActivity?.getBooleanExtra(ProspectsLogin.IntentKey.LOGIN_ERROR_CODE_EXIST.key, false) == true })
        assertNull(get<CurrentAuthorizationInfoLocalDataSource>().get())
    }

    @Test
    fun choosingATabShowsItsContent() {
        val agent = start(agent = true)
        selectTab(agent, MainMenuTabKey.CONTACTS)
        // Selecting CONTACTS puts the contacts container into the content_frag slot; the two
        // expected names must appear and the third name must stay absent.
        assertTrue(content(agent) is com.alsavia.ui.mainmenu.tabcontent.containers.ContactsMainContainerFragment)
        assertTrue(until { texts(agent.window.decorView).containsAll(listOf("Nora Lee", "Omar Haddad")) })
        assertFalse(texts(agent.window.decorView).contains("Paul Girard"))
    }

    @Test
    fun aStartupActionOpensItsTab() {
        // The startup action travels as an extra under the main menu's startup-action key, so the
        // activity opens on the messages container instead of home.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(BaseMainMenuFragment.ARGUMENT_KEY_STARTUP_ACTION, OpenMessageConversationAction("C-300"))
        val agent = start(agent = true, intent = intent)
        assertTrue(content(agent) is com.alsavia.ui.mainmenu.tabcontent.containers.MessageConversationListContainerFragment)
        // The list must mark its row at position 1 as checked, which is the second of the two rows
        // asserted next, given in list order.
        assertTrue(until { list(agent)?.checkedItemPosition == 1 })
        assertEquals(listOf("Omar Haddad (1 new): Is the offer in?", "Nora Lee (2 new): See you at the visit."),
            texts(list(agent)!!))
    }

    @Test
    fun backFromAnotherTabReturnsHomeThenLeaves() {
        val client = start(agent = false)
        selectTab(client, MainMenuTabKey.MORE_MENU)
        assertTrue(content(client) is com.alsavia.ui.mainmenu.tabcontent.moremenu.MoreMenuContainerFragment)

        // The first back press from another tab returns to the home tab without finishing the
        // activity; idle lets the fragment change run before the content is read.
        client.onBackPressed()
        idle()
        assertTrue(content(client) is com.alsavia.ui.mainmenu.tabcontent.homemenu.HomeMenuClientFragment)
        assertFalse(client.isFinishing)
        // A second back press, made on the home tab, finishes the activity.
        client.onBackPressed()
        assertTrue(client.isFinishing)
    }

    @Test
    fun aHomeTileOpensItsScreen() {
        val agent = start(agent = true)
        // Each tile click queues one started intent, and each nextStartedActivity read pops one,
        // so the two reads see the tiles' intents in order.
        clickText(agent, "My listings")
        val myListings = shadowOf(agent).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, myListings.component?.className)
        assertEquals(SearchMode.MY_LISTINGS, myListings.getSerializableExtra(SearchResultsActivity.IntentKey.VIEWMODE.key))

        clickText(agent, "Advanced search")
        val search = shadowOf(agent).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component?.className)
        assertEquals(SearchMode.ADVANCED, search.getSerializableExtra(SearchActivity.IntentKey.VIEWMODE.key))
    }

    /** The user's answer to the permission request, as Android delivers it to the activity. */
    @Suppress("DEPRECATION")
    private fun answerPermission(activity: Activity, granted: Boolean) {
        // Reads the last permission request that Robolectric recorded for the activity, so a
        // request must already have been made.
        val request = shadowOf(activity).lastRequestedPermission
        val result = if (granted) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        // Grants the permissions to the application only on a grant, so that later permission
        // checks agree with the result delivered next.
        if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // Builds one result per requested permission, all equal; for the single location
        // permission this is an array holding one PERMISSION_GRANTED or one PERMISSION_DENIED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    @Test
    fun instaViewAsksForTheLocationAndGoesOnOnceGrantedOrStopsWhenRefused() {
        val client = start(agent = false)
        // The spinner is visible while the permission request is pending and must be gone once the
        // request is refused.
        val spinner = client.findViewById<View>(R.id.instaViewProgressBar)
        clickText(client, "InstaView: the listings around me")
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(client).lastRequestedPermission.requestedPermissions[0])
        assertEquals(View.VISIBLE, spinner.visibility)
        // Drains any intent already queued by the first click, so the later peek sees only the one
        // started after the grant.
        shadowOf(client).nextStartedActivity
        answerPermission(client, granted = false)
        assertEquals(View.GONE, spinner.visibility)
        assertEquals(client.getString(R.string.permissions_location_unavailable_feature), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        val application = RuntimeEnvironment.getApplication()
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Enables GPS and feeds a current location, so the granted path has a position available.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 45.5050
            longitude = -73.5600
            time = System.currentTimeMillis()
        })
        // With a rationale wanted, the second click first shows an explanation dialog, and its
        // positive button leads to the new permission request.
        shadowOf(application.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        clickText(client, "InstaView: the listings around me")
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        answerPermission(client, granted = true)
        // Peeks without consuming the intent until one is queued, then takes it on the next line.
        assertTrue(until { shadowOf(client).peekNextStartedActivity() != null })
        val results = shadowOf(client).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, results.component?.className)
        assertEquals(SearchMode.INSTAVIEW, results.getSerializableExtra(SearchResultsActivity.IntentKey.VIEWMODE.key))
        // The initial criteria arrive as a serialized map holding active listings only plus a
        // viewport entry.
        val criteria = results.getSerializableExtra(SearchResultsActivity.IntentKey.INITIAL_SEARCH_CRITERIA.key) as Map<*, *>
        assertEquals(listOf("ACTIVE"), criteria["statuses"])
        assertTrue(criteria.containsKey("viewport"))
    }

    @Test
    fun theUnreadMessagesShowOnTheMessagesTab() {
        val agent = start(agent = true)
        // The visible notificationsBadge on the messages tab must read 3 once the unread count has
        // loaded.
        assertTrue(until { badgeText(agent) == "3" })
    }

    /**
     * Builds a MainActivity for an agent or a client after resetting the settings store; intent,
     * when given, becomes the activity's launch intent.
     */
    private fun start(agent: Boolean, intent: Intent? = null): Activity {
        startBackEndOnce()
        // Clears userSettings and turns off forced tour display; commit writes synchronously, so
        // the activity reads the new values when it is created.
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", Context.MODE_PRIVATE).edit().clear()
            .putBoolean("force_showing_view_tour", false)
        preferences.commit()
        if (agent) signInAsAgent() else startAsClient()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * This flag belongs to the test instance, and JUnit 4 creates a new instance for each test
     * method, so it starts false in every test.
     */
    private var backEndStarted = false

    private fun startBackEndOnce() {
        if (!backEndStarted) startBackEnd()
        backEndStarted = true
    }

    /**
     * Casts the activity to MainActivity and the tagged fragment to BaseMainMenuFragment; either
     * cast throws if the main menu is not shown.
     */
    private fun mainMenu(activity: Activity) =
        (activity as MainActivity).supportFragmentManager.findFragmentByTag(MainActivity.MAIN_FRAGMENT_TAG) as BaseMainMenuFragment

    /**
     * Returns the current tab's fragment, or null if no child fragment is tagged content_frag.
     */
    private fun content(activity: Activity): Any? = mainMenu(activity).childFragmentManager.findFragmentByTag("content_frag")

    private fun tabTitles(activity: Activity): List<String> {
        val menu = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView).menu
        return (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    private fun selectTab(activity: Activity, key: MainMenuTabKey) {
        // Uses the key's ordinal as the menu item id, so the tab ids must equal the MainMenuTabKey
        // ordinals; idle lets the resulting fragment swap run.
        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = key.ordinal
        idle()
    }

    /** The shown badge: a count of 0 hides its badge, and the next count gets a new one. */
    private fun badgeText(activity: Activity): String? =
        (find(activity.window.decorView) { it.id == R.id.notificationsBadge && it.isShown } as TextView?)?.text?.toString()

    /**
     * Returns the first ListView found in a depth-first walk, or null if there is none.
     */
    private fun list(activity: Activity): ListView? = find(activity.window.decorView) { it is ListView } as ListView?

    private fun clickText(activity: Activity, text: String) {
        idle()
        // Needs an exact, visible text match and throws if none is found; the idle first applies
        // pending layout or data.
        val view = find(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }!!
        // Climbs from the text view, itself included, through its parents to the first view with a
        // click listener; the chain stops at the root because the root's parent is not a View, and
        // first throws if no view listens.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    /**
     * Walks depth-first, testing a parent before its children, and returns the first match.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        // Only shown TextViews count, including buttons and edit fields, collected in child order;
        // hidden branches add nothing.
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each poll of waitFor runs idle first and then evaluates the condition.
     */
    private fun until(condition: () -> Boolean) = waitFor {
        idle()
        condition()
    }
}
