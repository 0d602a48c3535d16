/*
 * Exercises the More tab under Robolectric for clients and agents. Each test prepares the user and
 * settings, starts the back end, opens a new MainActivity on the MORE_MENU tab and taps rows by
 * their visible titles. A tap climbs from the title to the row's clickableLayout ancestor and then
 * idles. The test then reads the next started intent, the More tab's navigation destination, a
 * confirmation dialog, stored settings or the back end's state. started pops one intent per call,
 * so each tap's intent is read once and in order, and waitFor with idle polls for results that
 * arrive later.
 */
package com.evbenix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alsavia.R
import com.alsavia.firebase.ShadowFirebaseCrashlytics
import com.alsavia.ui.MainActivity
import com.quanelor.data.HostType
import com.quanelor.data.sociallogin.SocialLoginConfig
import com.quanelor.data.sociallogin.SocialLoginInfo
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import com.quanelor.datasource.local.user.featurepermission.UserFeaturePermissionLocalDataSource
import com.quanelor.interactor.hosttype.GetCurrentHostTypeInteractor
import com.quanelor.interactor.hosttype.SetCurrentHostTypeInteractor
import com.quanelor.interactor.sociallogin.GetSocialLoginInfoInteractor
import com.quanelor.interactor.sociallogin.UpdateSocialLoginConfigInteractor
import com.quanelor.interactor.sociallogin.UpdateSocialLoginInfoInteractor
import com.quanelor.remotedatasource.entities.common.CustomerInfoRemoteEntity
import com.quanelor.remotedatasource.interceptor.factory.CustomerInfoFactory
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
import org.robolectric.annotation.Config

/**
 * The More tab of the launcher, the client's menu in the free application and the agent's in the agents' one: each option
 * opens its screen or page, or does its work.
 */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest : AppTest() {

    /**
     * Builds a new MainActivity on every call, so a test that opens the tab twice holds two
     * activities; the tab is chosen by using the key's ordinal as the menu item id.
     */
    private fun openMoreTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView)
            .selectedItemId = com.alsavia.ui.mainmenu.MainMenuTabKey.MORE_MENU.ordinal
        idle()
        return activity
    }

    private fun texts(view: View): List<String> = when {
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first shown TextView whose text equals text exactly, searching depth-first, or
     * null if there is none.
     */
    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the More menu's row titled [title]. */
    private fun tap(activity: Activity, title: String) {
        // When no row has the title, fails with the list of visible texts so the missing row can
        // be seen.
        var row: View = find(activity.window.decorView, title) ?: throw AssertionError("No row $title in ${texts(activity.window.decorView)}")
        // The title must sit inside a view whose id is clickableLayout; otherwise the climb
        // reaches the root, whose parent is not a View, and the cast throws.
        while (row.id != R.id.clickableLayout) row = row.parent as View
        row.performClick()
        idle()
    }

    /**
     * Pops the next intent started from the activity, or returns null if there is none; a second
     * call for the same tap sees the following intent instead.
     */
    private fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    private fun confirm() {
        // The latest dialog must be an AppCompat AlertDialog; its positive button is clicked, and
        // idle runs what the click posts.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun destination(activity: MainActivity): Int? {
        // Searches the children of every top-level fragment for the More container; first throws
        // if that container is absent.
        val container = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is com.alsavia.ui.mainmenu.tabcontent.moremenu.MoreMenuContainerFragment }
        // The container's first child must be the NavHostFragment, whose current destination id is
        // returned, or null.
        val host = container.childFragmentManager.fragments.first() as androidx.navigation.fragment.NavHostFragment
        return host.navController.currentDestination?.id
    }

    @Test
    fun aNewClientLinksToAnAgentWithItsCodeOrGoesOnWithoutOne() {
        startBackEnd()
        assertTrue(launcherOpensTheSignInScreen())
        // An unknown code must leave the link screen open and show a message naming the code.
        val unknown = linkWithAgentCode("NOPE")
        assertTrue(waitFor { idle(); org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)
            ?.text?.toString() == "The link code NOPE is unknown" })
        assertFalse(unknown.isFinishing)

        // Continuing without a code starts MainActivity as a guest; the guest's More row for a new
        // code restarts MainActivity, which must open the sign-in screen again.
        unknown.findViewById<View>(R.id.noCodeButton).performClick()
        assertEquals(MainActivity::class.java.name, started(unknown)?.component?.className)
        val guest = openMoreTab()
        tap(guest, "Enter a new agent code")
        assertEquals(MainActivity::class.java.name, started(guest)?.component?.className)
        assertTrue(launcherOpensTheSignInScreen())

        // A known code must lead straight to MainActivity, and later contact requests must carry
        // the linked contact and its parent.
        val link = linkWithAgentCode("LINK-C300")
        assertTrue(waitFor { idle(); started(link)?.component?.className == MainActivity::class.java.name })
        val customerInfo = get<CustomerInfoFactory>().getCustomerInfo("getContact") as CustomerInfoRemoteEntity.ContactCustomerInfo
        assertEquals(listOf("C-300", "U1"), listOf(customerInfo.contactId, customerInfo.parentId))
        // Once linked, the More tab must offer the My Agent row.
        assertTrue(texts(openMoreTab().window.decorView).contains("My Agent"))
    }

    @Test
    fun aNewUserIsOfferedTheSignInOnlyWhenTheBackEndOffersSocialLogin() {
        startAsClient(agentId = null)
        // The local config is switched on first, so only a reply from the back end can turn it
        // off.
        get<UpdateSocialLoginConfigInteractor>().execute(SocialLoginConfig(isEnabled = true))
        // Removes socialLogin from the default seed, so this server offers no social login; use
        // stops the server when the block ends.
        val seed = com.google.gson.JsonParser.parseString(com.evbenix.server.BackEndServer.defaultSeed()).asJsonObject.apply { remove("socialLogin") }
        com.evbenix.server.BackEndServer(seed.toString()).start().use { server ->
            get<com.quanelor.interactor.urlinteractor.SetOverridenHttpsUrlInteractor>().execute(server.url)
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // Waits until the stored config equals the default SocialLoginConfig(), meaning the
            // server's answer has replaced the local one; no Sign in row may then appear.
            assertTrue(waitFor { idle(); get<com.quanelor.interactor.sociallogin.GetSocialLoginConfigInteractor>().execute() == SocialLoginConfig() })
            assertFalse(texts(openMoreTab().window.decorView).contains("Sign in"))
        }
        // The default back end does offer social login, so the stored config turns enabled and the
        // Sign in row appears.
        startBackEnd()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(waitFor { idle(); get<com.quanelor.interactor.sociallogin.GetSocialLoginConfigInteractor>().execute().isEnabled })
        assertTrue(texts(openMoreTab().window.decorView).contains("Sign in"))
    }

    @Test
    fun theClientsOptionsOpenTheirScreensAndPages() {
        startAsClient()
        get<UpdateSocialLoginConfigInteractor>().execute(SocialLoginConfig(isEnabled = true))
        // Publishes one tour entry into the remote config before the tab opens, so that the tour
        // row appears among the options.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
            .publish("""{"Show_Viewtours":[{"title":"Search the map","description":"Draw your zone."}]}""")
        startBackEnd()
        val activity = openMoreTab()
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Saved searches", "Calculator", "Language", "English", "Push notifications",
            "General preferences", "Technical support", "Belvero tour", "Send feedback", "Help center", "Privacy policy", "Deactivate my agent code", "Sign in")))
        // The version row must show 1.0.0, either after a null prefix or anywhere in its text.
        assertTrue(shown.any { it.startsWith("null: 1.0.0") || it.contains("1.0.0") })

        tap(activity, "Saved searches")
        assertEquals(com.alsavia.ui.savedsearch.SavedSearchActivity::class.java.name, started(activity)!!.component!!.className)
        tap(activity, "Belvero tour")
        started(activity)!!.let {
            assertEquals(com.alsavia.ui.viewtour.ViewTourActivity::class.java.name, it.component!!.className)
            assertEquals(com.alsavia.ui.viewtour.ViewTourActivity.ViewMode.FROM_SETTING, it.getSerializableExtra("VIEWMODE"))
        }
        tap(activity, "Help center")
        // The help and privacy rows open their web pages as intent data.
        assertEquals("https://www.belvero.example/en/help", started(activity)!!.dataString)
        tap(activity, "Privacy policy")
        assertEquals("https://www.belvero.example/en/privacy", started(activity)!!.dataString)
        tap(activity, "Send feedback")
        // Feedback goes through a chooser intent rather than a named activity.
        assertEquals(Intent.ACTION_CHOOSER, started(activity)!!.action)
        tap(activity, "Sign in")
        started(activity)!!.let {
            assertEquals(com.alsavia.ui.externalSSO.SingleSingOnActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("FROM_SETTINGS", false))
        }
        // These rows navigate inside the More tab rather than starting activities; each back press
        // must return to the client menu, and the title serves as the failure message.
        for ((title, id) in listOf("Calculator" to R.id.calculatorFragment, "Push notifications" to R.id.pushConfigFragment,
                "General preferences" to R.id.preferencesFragment, "Technical support" to R.id.supportFragment)) {
            tap(activity, title)
            assertEquals(title, id, destination(activity))
            @Suppress("DEPRECATION") activity.onBackPressed()
            idle()
            assertEquals(R.id.moreMenuClientFragment, destination(activity))
        }
        tap(activity, "My Agent")
        // My Agent replaces the main fragment's content_frag with AgentInfoFragment; the wait
        // lasts until the agent's phone number from the back end is shown.
        val myAgent = activity.supportFragmentManager.findFragmentByTag(MainActivity.MAIN_FRAGMENT_TAG)!!
            .childFragmentManager.findFragmentByTag("content_frag") as com.alsavia.ui.agent.AgentInfoFragment
        assertTrue(waitFor { idle(); texts(myAgent.requireView()).contains("514-555-0190") })
    }

    @Test
    fun thePreferencesAreKeptAndTheDefaultSortOrdersTheResultsRequested() {
        startAsClient()
        startBackEnd()
        val activity = openMoreTab()
        val screen = activity.window.decorView
        // Finds a setting's switch through the label's grandparent, so each label must sit two
        // levels below the row that holds settingSwitch.
        fun switch(label: String) = (find(screen, label)!!.parent.parent as View).findViewById<android.widget.CompoundButton>(R.id.settingSwitch)
        tap(activity, "General preferences")
        // Sets a 20 down payment and turns on the map-type memory before leaving the screen.
        activity.findViewById<EditText>(R.id.defaultDownPaymentEditText).setText("20")
        switch("Remember the last map type").performClick()
        (find(screen, "Default sort: Favorites")!!.parent as View).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        idle()
        @Suppress("DEPRECATION") activity.onBackPressed()
        idle()

        // Leaving and reopening General preferences shows that the edited values were kept and
        // that the untouched switch stayed off.
        tap(activity, "General preferences")
        assertEquals("20", activity.findViewById<EditText>(R.id.defaultDownPaymentEditText).text.toString())
        assertTrue(switch("Remember the last map type").isChecked)
        assertFalse(switch("Remember the last advanced search").isChecked)
        assertTrue(texts(screen).contains("Price (low to high)"))

        // A favorites search opened afterwards must list its results in the order given by the
        // chosen default sort.
        val intent = Intent(activity, com.alsavia.ui.search.results.SearchResultsActivity::class.java)
            .putExtra(com.alsavia.ui.search.results.SearchResultsActivity.IntentKey.VIEWMODE.key, com.quanelor.data.search.SearchMode.FAVORITES)
        val favorites = Robolectric.buildActivity(com.alsavia.ui.search.results.SearchResultsActivity::class.java, intent).setup().get()
        val list = (favorites.supportFragmentManager.findFragmentByTag("SEARCH_RESULTS_FRAG_TAG") as com.alsavia.ui.search.results.SearchResultsFragment)
            .content as com.alsavia.ui.search.results.SearchResultsListFragment
        assertTrue(waitFor { idle(); list.listings.map { it.id } == listOf("L202", "L104", "L101", "L103") })
    }

    @Test
    @Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics.FirebaseCrashlytics"])
    fun theCalculatorShowsThePaymentOfItsInputsStartingFromTheDefaultDownPayment() {
        startAsClient(agentId = null)
        // A 20 percent default down payment gives 300000 × 0.20 = 60000 as soon as the price is
        // entered.
        get<com.quanelor.interactor.calculator.SetDefaultDownPaymentInteractor>().execute(20)
        startBackEnd()
        val activity = openMoreTab()
        tap(activity, "Calculator")
        fun field(id: Int) = activity.findViewById<EditText>(id)
        val payment = activity.findViewById<TextView>(R.id.paymentTextView)
        field(R.id.salesPriceEditText).setText("300000")
        assertEquals("60000", field(R.id.downPaymentEditText).text.toString())
        field(R.id.interestRateEditText).setText("5")
        field(R.id.yearlyPaymentPeriodsEditText).setText("12")
        // With the amortization still empty, no payment is shown.
        assertEquals("", payment.text.toString())
        field(R.id.amortizationEditText).setText("25")
        // The expected figure equals the annuity payment on 240000 (300000 − 60000) at 5 % / 12
        // per period over 12 × 25 = 300 periods, which comes to about 1403.02.
        assertEquals("Payment: $1,403.02", payment.text.toString())
        // The inputs are logged as JSON under calculator_data, one integer per field.
        val logged = org.json.JSONObject(ShadowFirebaseCrashlytics.keys.getValue("calculator_data"))
        assertEquals(listOf(300000, 60000, 5, 12, 25), listOf("sales_price", "down_payment", "interest_rate", "yearly_payment_periods", "amortization").map { logged.getInt(it) })

        // Emptying any input clears the payment again; the shadow's keys are cleared so no other
        // test reads them.
        field(R.id.salesPriceEditText).setText("")
        assertEquals("", payment.text.toString())
        ShadowFirebaseCrashlytics.clear()
    }

    @Test
    fun theComparablesSettingsShowTheServersCriteria() {
        startBackEnd()
        signInAsAgent()
        // Only the comparables permission is stored, so the settings graph offers that row.
        get<UserFeaturePermissionLocalDataSource>().set(setOf(UserFeaturePermissionType.COMPARABLES))
        val host = Robolectric.buildActivity(com.alsavia.ui.mainmenu.tabcontent.settingsmenu.SettingsActivity::class.java).setup().get()
        // commitNow attaches the nav host at once, so its graph exists before idle and the tap.
        val navHost = androidx.navigation.fragment.NavHostFragment.create(R.navigation.setting_nav_graph)
        host.supportFragmentManager.beginTransaction().replace(R.id.contentFrameLayout, navHost).commitNow()
        idle()
        tap(host, "Comparables")
        assertTrue(waitFor { idle(); navHost.navController.currentDestination?.id == R.id.comparablesFragment })
        // The criteria texts must match the server's values in display order.
        assertEquals(listOf("Price difference", "10 %", "Radius", "2 km", "Sold within", "6 months"),
            texts(navHost.childFragmentManager.primaryNavigationFragment!!.requireView()))
    }

    @Test
    fun theAgentCodeIsDeactivatedOnTheServerAfterItsWarning() {
        startAsClient()
        startBackEnd()
        val activity = openMoreTab()
        tap(activity, "Deactivate my agent code")
        // The warning names the linked agent; confirming it must restart MainActivity and clear
        // the stored public client contact id.
        val warning = "You will no longer be linked to Alex Martin."
        assertTrue(waitFor { idle(); org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == warning })
        confirm()
        assertTrue(waitFor { idle(); shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name })
        assertNull(com.alsavia.ui.common.SettingsHelper.getPublicClientContactId())
    }

    @Test
    fun signingOutOfSsoAndGoingBackToProdDoTheirWork() {
        startAsClient(contactId = null)
        // Writes the demi_branding_form_last_skip preference before the tab opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", Context.MODE_PRIVATE).edit()
            .putLong("demi_branding_form_last_skip", 1L).commit()
        get<UpdateSocialLoginConfigInteractor>().execute(SocialLoginConfig(isEnabled = true))
        get<UpdateSocialLoginInfoInteractor>().execute(SocialLoginInfo("P-5005", "T", "SSO-500"))
        // A DEV host type makes the tab offer the Back to production row used at the end.
        get<SetCurrentHostTypeInteractor>().execute(HostType.DEV)
        startBackEnd()
        val activity = openMoreTab()
        tap(activity, "Unlock cool features")
        started(activity)!!.let {
            assertEquals(com.alsavia.ui.lead.CreateLeadActivity::class.java.name, it.component!!.className)
            // The lead form is opened with SHOW_MAIN_MENU_ON_NEXT set to false.
            assertFalse(it.getBooleanExtra("SHOW_MAIN_MENU_ON_NEXT", true))
        }
        tap(activity, "Sign out")
        confirm()
        // Signing out empties the stored token, and the tab offers Sign in again.
        assertEquals("", get<GetSocialLoginInfoInteractor>().execute().prospectsAuthToken)
        assertTrue(texts(activity.window.decorView).contains("Sign in"))

        tap(activity, "Back to production")
        confirm()
        // Going back to production stores PROD and restarts MainActivity.
        assertEquals(HostType.PROD, get<GetCurrentHostTypeInteractor>().execute())
        assertEquals(MainActivity::class.java.name, started(activity)!!.component!!.className)
    }

    @Test
    fun aLeadSentFromTheUnlockItemIsOnTheServerAndItsIdGoesWithTheNextRequest() {
        startAsClient(contactId = null)
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", Context.MODE_PRIVATE).edit()
            .putLong("demi_branding_form_last_skip", 1L).commit()
        startBackEnd()
        val favorites = get<com.alsavia.repository.FavoriteRepository>()
        // A successful favorite-status request means the back end recognises the current user;
        // runBlocking waits for the suspend call.
        fun known() = kotlinx.coroutines.runBlocking { favorites.getFavoriteStatus("L101") } is com.quanelor.data.Response.Success
        assertFalse("the back end knows no user of the agent alone", known())
        val activity = openMoreTab()
        tap(activity, "Unlock cool features")
        val form = Robolectric.buildActivity(com.alsavia.ui.lead.CreateLeadActivity::class.java, started(activity)).setup().get()
        // Sending the empty form only shows a toast asking for the e-mail address.
        form.findViewById<View>(R.id.sendLeadButton).performClick()
        assertEquals("Enter your e-mail address.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        form.findViewById<android.widget.EditText>(R.id.leadNameEditText).setText("Rita Moss")
        form.findViewById<android.widget.EditText>(R.id.leadEmailEditText).setText("rita@example.com")
        form.findViewById<View>(R.id.sendLeadButton).performClick()
        // A complete form finishes the activity with RESULT_OK.
        assertTrue(waitFor { idle(); form.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // The stored lead id must start with LD-, and the favorite-status request must then
        // succeed, so the id goes with that request.
        assertTrue(com.alsavia.ui.common.SettingsHelper.getPublicClientLeadId().startsWith("LD-"))
        assertTrue(known())
        signInAsAgent()
        // Signed in as the agent, the contacts fetched from the service must include the new
        // contact flagged as a lead.
        val contacts = kotlinx.coroutines.runBlocking {
            get<com.quanelor.remotedatasource.common.ServiceFactory>().create(com.alsavia.network.ContactService::class.java)
                .getContacts(com.alsavia.network.GetContactsRequest()).body?.contacts.orEmpty()
        }
        assertTrue(contacts.any { it.fullName == "Rita Moss" && it.isLead })
    }

    @Test
    fun aClientWithoutAnAgentFindsOneInTheAgentListAndOpensItsProfile() {
        startAsClient(agentId = null)
        startBackEnd()
        val activity = openMoreTab()
        tap(activity, "Find a Agent")
        // The row navigates inside the tab to the agent list.
        assertEquals(R.id.agentMainFragment, destination(activity))
        // Returns the first ListView found in a depth-first walk, or null if there is none.
        fun list(view: View): android.widget.ListView? = view as? android.widget.ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
        // Waits until the adapter holds the two agents, then clicks the row at position 1.
        assertTrue(waitFor { idle(); list(activity.window.decorView)?.adapter?.count == 2 })
        val agents = list(activity.window.decorView)!!
        assertEquals("Sam Roy", agents.adapter.getItem(1))
        agents.performItemClick(null, 1, 1)
        started(activity)!!.let {
            assertEquals(com.alsavia.ui.profile.ProfileInformationActivity::class.java.name, it.component!!.className)
            // The profile screen opens for agent U2 as an AGENT profile.
            assertEquals("U2", it.getStringExtra("profileId"))
            assertEquals(com.alsavia.ui.profile.ProfileInformationActivity.Type.AGENT, it.getSerializableExtra("profileType"))
        }
    }

    @Test
    fun aLinkedClientSignsInFromMoreAndOpensItsProfileFromTheServersAddress() {
        val backEnd = startBackEnd()
        val link = linkWithAgentCode("LINK-C700")
        assertTrue(waitFor { idle(); started(link) != null })
        // The board stored by the link code must pass the board check before the launch.
        assertTrue(get<CurrentBoardLocalDataSource>().get()!!.isBelvero)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(waitFor { idle(); get<com.quanelor.interactor.sociallogin.GetSocialLoginConfigInteractor>().execute().isEnabled })
        val activity = openMoreTab()
        // Before sign-in, the tab offers no My profile row.
        assertFalse(texts(activity.window.decorView).contains("My profile"))
        tap(activity, "Sign in")
        val signIn = started(activity)!!
        val sso = Robolectric.buildActivity(com.alsavia.ui.externalSSO.SingleSingOnActivity::class.java, signIn).setup().get()
        // A nanoTime suffix gives each run a new e-mail address.
        enterSsoEmail(sso, "client${System.nanoTime()}@example.com")
        answerSsoPassword("secret-7")
        assertTrue(waitFor { idle(); sso.isFinishing })
        // Delivers RESULT_OK for the sign-in intent to the tab's activity, as the finished SSO
        // screen would.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null)
        idle()
        assertTrue(texts(activity.window.decorView).containsAll(listOf("Sign out", "My profile")))
        tap(activity, "My profile")
        var intent: Intent? = null
        // Polls until the profile row's intent is started, storing it for the checks that follow.
        assertTrue(waitFor { idle(); intent = started(activity); intent != null })
        // The profile address is built from the back end's URL.
        assertEquals("${backEnd.url}/profile/en/access", intent!!.getStringExtra("URL"))
        val web = Robolectric.buildActivity(com.alsavia.ui.web.BelveroProfileWebActivity::class.java, intent).setup().get()
        val webView = web.findViewById<android.webkit.WebView>(R.id.web_web_view)
        assertTrue(waitFor { idle(); shadowOf(webView).lastLoadedUrl != null })
        assertEquals("https://www.127.0.0.1/en/profile/P-7007", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun theAgentsMoreTabFromTheLauncherSyncsSettingsOpensSettingsAndLogsOut() {
        val backEnd = startBackEnd()
        signInAsAgent()
        // Registers push token push-1 for the device id through the service, and the back end must
        // hold it.
        kotlinx.coroutines.runBlocking {
            get<com.quanelor.remotedatasource.common.ServiceFactory>().create(com.alsavia.network.PushConfigService::class.java)
                .setPushConfig(com.alsavia.network.SetPushConfigRequest(com.alsavia.network.SetPushConfigRequest.Body(TestAppBelvero.ANDROID_ID, "push-1")))
        }
        assertEquals("push-1", backEnd.pushToken(TestAppBelvero.ANDROID_ID))
        val permissions = get<UserFeaturePermissionLocalDataSource>()
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the push permission arrives from the back end, then replaces the stored set
        // with these four before the tab is opened.
        assertTrue(waitFor { idle(); permissions.isAllowed(UserFeaturePermissionType.IS_PUSH_NOTIFICATION_AVAILABLE) })
        permissions.set(setOf(UserFeaturePermissionType.IS_PUSH_NOTIFICATION_AVAILABLE, UserFeaturePermissionType.IS_EXTERNAL_CONTACTS,
            UserFeaturePermissionType.IS_EXTERNAL_FAVORITES, UserFeaturePermissionType.SEND_LISTING_COLORS))
        host.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView)
            .selectedItemId = com.alsavia.ui.mainmenu.MainMenuTabKey.MORE_MENU.ordinal
        idle()
        // An agent's More tab opens the agent menu and lists the agent options.
        assertEquals(R.id.moreMenuAgentFragment, destination(host))
        val options = texts(host.window.decorView)
        assertTrue(options.toString(), options.containsAll(listOf("Brand & share", "Synchronization",
            "Saved searches", "Agents", "Calculator", "Settings", "Technical support", "Like us on Facebook", "Send feedback", "Logout")))

        tap(host, "Brand & share")
        assertEquals(com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.BrandingViewTourActivity::class.java.name, started(host)!!.component!!.className)

        tap(host, "Synchronization")
        var intent: Intent? = null
        // The Synchronization intent is polled for, then used to build the SettingsActivity.
        assertTrue(waitFor { idle(); intent = started(host); intent != null })
        val sync = Robolectric.buildActivity(com.alsavia.ui.mainmenu.tabcontent.settingsmenu.SettingsActivity::class.java, intent).setup().get()
        idle()
        // Only non-empty texts are compared, in the recycler's row order.
        assertEquals(listOf("Contacts", "Your contacts are synchronized with your external account.", "Favorites",
            "Your favorites are kept in this application only."), texts(sync.findViewById(R.id.syncConfigRecyclerView)).filter { it.isNotEmpty() })
        // Turning off the first row's switch must store syncContacts as false and change its
        // description.
        sync.findViewById<ViewGroup>(R.id.syncConfigRecyclerView).getChildAt(0).findViewById<View>(R.id.settingSwitch).performClick()
        assertTrue(waitFor { idle(); com.alsavia.ui.common.SettingsHelper.getSyncConfig()?.syncContacts == false })
        assertTrue(texts(sync.findViewById(R.id.syncConfigRecyclerView)).contains("Your contacts are kept in this application only."))
        // Overwrites the local sync config with a default one, so the value read next can only
        // come from the server.
        com.alsavia.ui.common.SettingsHelper.saveSyncConfig(com.alsavia.data.SyncConfig())
        var readBack: com.alsavia.data.SyncConfig? = null
        // Requests the sync config from the server; the callback stores it for the wait below.
        com.quanelor.remotedatasource.getrequests.NetworkRequestHelper.getInstance().addToRequestQueue(com.alsavia.network.GetSyncConfig(
            object : com.alsavia.network.GetSyncConfig.Response {
                override fun onResponse(pRequest: com.quanelor.remotedatasource.getrequests.GetRequest, pSyncConfig: com.alsavia.data.SyncConfig) {
                    readBack = pSyncConfig
                }
            }))
        assertTrue(waitFor { idle(); readBack != null })
        assertFalse(readBack!!.syncContacts)

        // The agent's Settings row shows the device id among its options.
        tap(host, "Settings")
        val shown = texts(host.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Language", "Push notifications", "General preferences",
            "Device ID: " + TestAppBelvero.ANDROID_ID)))
        @Suppress("DEPRECATION") host.onBackPressed()
        idle()

        // Logout must restart MainActivity, clear the stored authorization and remove the device's
        // push token on the back end.
        tap(host, "Logout")
        confirm()
        assertTrue(waitFor { idle(); shadowOf(host).nextStartedActivity?.component?.className == MainActivity::class.java.name })
        assertNull(get<com.quanelor.interactor.oauth.GetCurrentAuthorizationInfoInteractor>().execute())
        assertNull(backEnd.pushToken(TestAppBelvero.ANDROID_ID))
    }

    @Test
    fun theLanguageChangeIsStoredAndRestartsTheApp() {
        startAsClient(agentId = null)
        startBackEnd()
        val activity = openMoreTab()
        tap(activity, "Language")
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Checks the second language in the picker, then confirms it.
        picker.listView.setItemChecked(1, true)
        confirm()
        val question = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // A confirmation question follows, and it starts with the wording checked here.
        assertTrue(question.findViewById<TextView>(android.R.id.message).text.startsWith("Change the language to Fran"))
        confirm()
        // Confirming stores fr and restarts MainActivity.
        assertEquals("fr", get<com.quanelor.datasource.local.language.CurrentLanguageLocalDataSource>().get())
        assertEquals(MainActivity::class.java.name, started(activity)!!.component!!.className)
    }
}
