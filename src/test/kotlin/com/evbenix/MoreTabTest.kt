package com.evbenix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsavia.R
import com.alsavia.ui.MainActivity
import com.quanelor.data.HostType
import com.quanelor.data.board.Board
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
 * The More tab of the launcher (the client's menu, the brand being free) and the agent's More menu: each option
 * opens its screen or page, or does its work.
 */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest : AppTest() {

    private fun settings(vararg values: Pair<String, String>) = RuntimeEnvironment.getApplication()
        .getSharedPreferences("userSettings", Context.MODE_PRIVATE).edit().apply { values.forEach { (k, v) -> putString(k, v) } }.commit()

    private fun linkedContact() = settings("public_client_agent_id" to "U1", "public_client_contact_id" to "C-300", "public_client_access_code" to "LINK-C300")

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

    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the More menu's row titled [title]. */
    private fun tap(activity: Activity, title: String) {
        var row: View = find(activity.window.decorView, title) ?: throw AssertionError("No row $title in ${texts(activity.window.decorView)}")
        while (row.id != R.id.clickableLayout) row = row.parent as View
        row.performClick()
        idle()
    }

    private fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    private fun confirm() {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun destination(activity: MainActivity): Int? {
        val container = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is com.alsavia.ui.mainmenu.tabcontent.moremenu.MoreMenuContainerFragment }
        val host = container.childFragmentManager.fragments.first() as androidx.navigation.fragment.NavHostFragment
        return host.navController.currentDestination?.id
    }

    @Test
    fun theClientsOptionsOpenTheirScreensAndPages() {
        linkedContact()
        get<UpdateSocialLoginConfigInteractor>().execute(SocialLoginConfig(isEnabled = true))
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
            .publish("""{"Show_Viewtours":[{"title":"Search the map","description":"Draw your zone."}]}""")
        startBackEnd()
        val activity = openMoreTab()
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Saved searches", "Calculator", "Language", "English", "Push notifications",
            "General preferences", "Technical support", "Belvero tour", "Send feedback", "Help center", "Privacy policy", "Deactivate my agent code", "Sign in")))
        assertTrue(shown.any { it.startsWith("null: 1.0.0") || it.contains("1.0.0") })

        tap(activity, "Saved searches")
        assertEquals(com.alsavia.ui.savedsearch.SavedSearchActivity::class.java.name, started(activity)!!.component!!.className)
        tap(activity, "Belvero tour")
        started(activity)!!.let {
            assertEquals(com.alsavia.ui.viewtour.ViewTourActivity::class.java.name, it.component!!.className)
            assertEquals(com.alsavia.ui.viewtour.ViewTourActivity.ViewMode.FROM_SETTING, it.getSerializableExtra("VIEWMODE"))
        }
        tap(activity, "Help center")
        assertEquals("https://www.belvero.example/en/help", started(activity)!!.dataString)
        tap(activity, "Privacy policy")
        assertEquals("https://www.belvero.example/en/privacy", started(activity)!!.dataString)
        tap(activity, "Send feedback")
        assertEquals(Intent.ACTION_CHOOSER, started(activity)!!.action)
        tap(activity, "Sign in")
        started(activity)!!.let {
            assertEquals(com.alsavia.ui.externalSSO.SingleSingOnActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra("FROM_SETTINGS", false))
        }
        for ((title, id) in listOf("Calculator" to R.id.calculatorFragment, "Push notifications" to R.id.pushConfigFragment,
                "General preferences" to R.id.preferencesFragment, "Technical support" to R.id.supportFragment)) {
            tap(activity, title)
            assertEquals(title, id, destination(activity))
            @Suppress("DEPRECATION") activity.onBackPressed()
            idle()
            assertEquals(R.id.moreMenuClientFragment, destination(activity))
        }
        tap(activity, "My Agent")
        val myAgent = activity.supportFragmentManager.findFragmentByTag(MainActivity.MAIN_FRAGMENT_TAG)!!
            .childFragmentManager.findFragmentByTag("content_frag") as com.alsavia.ui.agent.AgentInfoFragment
        assertTrue(waitFor { idle(); texts(myAgent.requireView()).contains("514-555-0190") })
    }

    @Test
    fun theAgentCodeIsDeactivatedOnTheServerAfterItsWarning() {
        linkedContact()
        startBackEnd()
        val activity = openMoreTab()
        tap(activity, "Deactivate my agent code")
        val warning = "You will no longer be linked to Alex Martin."
        assertTrue(waitFor { idle(); org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == warning })
        confirm()
        assertTrue(waitFor { idle(); shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name })
        assertNull(com.alsavia.ui.common.SettingsHelper.getPublicClientContactId())
    }

    @Test
    fun signingOutOfSsoAndGoingBackToProdDoTheirWork() {
        settings("public_client_agent_id" to "U1")
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", Context.MODE_PRIVATE).edit()
            .putLong("demi_branding_form_last_skip", 1L).commit()
        get<UpdateSocialLoginConfigInteractor>().execute(SocialLoginConfig(isEnabled = true))
        get<UpdateSocialLoginInfoInteractor>().execute(SocialLoginInfo("P-5005", "T", "SSO-500"))
        get<SetCurrentHostTypeInteractor>().execute(HostType.DEV)
        startBackEnd()
        val activity = openMoreTab()
        tap(activity, "Unlock cool features")
        started(activity)!!.let {
            assertEquals(com.alsavia.ui.lead.CreateLeadActivity::class.java.name, it.component!!.className)
            assertFalse(it.getBooleanExtra("SHOW_MAIN_MENU_ON_NEXT", true))
        }
        tap(activity, "Sign out")
        confirm()
        assertEquals("", get<GetSocialLoginInfoInteractor>().execute().prospectsAuthToken)
        assertTrue(texts(activity.window.decorView).contains("Sign in"))

        tap(activity, "Back to production")
        confirm()
        assertEquals(HostType.PROD, get<GetCurrentHostTypeInteractor>().execute())
        assertEquals(MainActivity::class.java.name, started(activity)!!.component!!.className)
    }

    @Test
    fun aClientWithoutAnAgentFindsOneInTheAgentListAndOpensItsProfile() {
        startBackEnd()
        val activity = openMoreTab()
        tap(activity, "Find a Agent")
        assertEquals(R.id.agentMainFragment, destination(activity))
        fun list(view: View): android.widget.ListView? = view as? android.widget.ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
        assertTrue(waitFor { idle(); list(activity.window.decorView)?.adapter?.count == 2 })
        val agents = list(activity.window.decorView)!!
        assertEquals("Sam Roy", agents.adapter.getItem(1))
        agents.performItemClick(null, 1, 1)
        started(activity)!!.let {
            assertEquals(com.alsavia.ui.profile.ProfileInformationActivity::class.java.name, it.component!!.className)
            assertEquals("U2", it.getStringExtra("profileId"))
            assertEquals(com.alsavia.ui.profile.ProfileInformationActivity.Type.AGENT, it.getSerializableExtra("profileType"))
        }
    }

    @Test
    fun theProfileOfTheSignedInUserOpensFromTheServersAddress() {
        get<CurrentBoardLocalDataSource>().set(Board(Board.BELVERO_BOARD_ID, "Belvero"))
        get<UpdateSocialLoginConfigInteractor>().execute(SocialLoginConfig(true, listOf("getBelveroProfileAccessParams")))
        get<UpdateSocialLoginInfoInteractor>().execute(SocialLoginInfo("P-5005", "T", "SSO-500"))
        val backEnd = startBackEnd()
        val activity = openMoreTab()
        tap(activity, "My profile")
        var intent: Intent? = null
        assertTrue(waitFor { idle(); intent = started(activity); intent != null })
        assertEquals("${backEnd.url}/profile/en/access", intent!!.getStringExtra("URL"))
        val web = Robolectric.buildActivity(com.alsavia.ui.web.BelveroProfileWebActivity::class.java, intent).setup().get()
        val webView = web.findViewById<android.webkit.WebView>(R.id.web_web_view)
        assertTrue(waitFor { idle(); shadowOf(webView).lastLoadedUrl != null })
        assertEquals("https://www.127.0.0.1/en/profile/P-5005", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun theAgentsMenuSyncsSettingsOpensSettingsAndLogsOut() {
        settings("public_client_agent_id" to "U1", "public_client_contact_id" to "C-300")
        get<UserFeaturePermissionLocalDataSource>().set(setOf(UserFeaturePermissionType.IS_EXTERNAL_CONTACTS,
            UserFeaturePermissionType.IS_EXTERNAL_FAVORITES, UserFeaturePermissionType.SEND_LISTING_COLORS))
        val backEnd = startBackEnd()
        kotlinx.coroutines.runBlocking {
            get<com.quanelor.remotedatasource.common.ServiceFactory>().create(com.alsavia.network.PushConfigService::class.java)
                .setPushConfig(com.alsavia.network.SetPushConfigRequest(com.alsavia.network.SetPushConfigRequest.Body(TestAppBelvero.ANDROID_ID, "push-1")))
        }
        assertEquals("push-1", backEnd.pushToken(TestAppBelvero.ANDROID_ID))
        val host = Robolectric.buildActivity(com.alsavia.ui.mainmenu.tabcontent.settingsmenu.SettingsActivity::class.java).setup().get()
        val navHost = androidx.navigation.fragment.NavHostFragment.create(R.navigation.more_menu_agent_nav_graph)
        host.supportFragmentManager.beginTransaction().replace(R.id.contentFrameLayout, navHost).commitNow()
        idle()

        tap(host, "Brand & share")
        assertEquals(com.alsavia.ui.mainmenu.tabcontent.settingsmenu.colorscheme.BrandingViewTourActivity::class.java.name, started(host)!!.component!!.className)

        tap(host, "Synchronization")
        var intent: Intent? = null
        assertTrue(waitFor { idle(); intent = started(host); intent != null })
        val sync = Robolectric.buildActivity(com.alsavia.ui.mainmenu.tabcontent.settingsmenu.SettingsActivity::class.java, intent).setup().get()
        idle()
        assertEquals(listOf("Contacts", "Your contacts are kept in this application only.", "Favorites", "Your favorites are kept in this application only."),
            texts(sync.findViewById(R.id.syncConfigRecyclerView)).filter { it.isNotEmpty() })
        sync.findViewById<ViewGroup>(R.id.syncConfigRecyclerView).getChildAt(0).findViewById<View>(R.id.settingSwitch).performClick()
        assertTrue(waitFor { idle(); com.alsavia.ui.common.SettingsHelper.getSyncConfig()?.syncContacts == true })
        assertTrue(texts(sync.findViewById(R.id.syncConfigRecyclerView)).contains("Your contacts are synchronized with your external account."))
        com.alsavia.ui.common.SettingsHelper.saveSyncConfig(com.alsavia.data.SyncConfig())
        var readBack: com.alsavia.data.SyncConfig? = null
        com.quanelor.remotedatasource.getrequests.NetworkRequestHelper.getInstance().addToRequestQueue(com.alsavia.network.GetSyncConfig(
            object : com.alsavia.network.GetSyncConfig.Response {
                override fun onResponse(pRequest: com.quanelor.remotedatasource.getrequests.GetRequest, pSyncConfig: com.alsavia.data.SyncConfig) {
                    readBack = pSyncConfig
                }
            }))
        assertTrue(waitFor { idle(); readBack != null })
        assertTrue(readBack!!.syncContacts)
        assertFalse(readBack!!.syncFavorites)

        tap(host, "Settings")
        val shown = texts(host.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Language", "General preferences", "Device ID: " + TestAppBelvero.ANDROID_ID)))
        navHost.navController.popBackStack()
        idle()

        tap(host, "Logout")
        confirm()
        assertTrue(waitFor { idle(); shadowOf(host).nextStartedActivity?.component?.className == MainActivity::class.java.name })
        assertNull(com.alsavia.ui.common.SettingsHelper.getPublicClientContactId())
        assertNull(backEnd.pushToken(TestAppBelvero.ANDROID_ID))
    }

    @Test
    fun theLanguageChangeIsStoredAndRestartsTheApp() {
        startBackEnd()
        val activity = openMoreTab()
        tap(activity, "Language")
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        picker.listView.setItemChecked(1, true)
        confirm()
        val question = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(question.findViewById<TextView>(android.R.id.message).text.startsWith("Change the language to Fran"))
        confirm()
        assertEquals("fr", get<com.quanelor.datasource.local.language.CurrentLanguageLocalDataSource>().get())
        assertEquals(MainActivity::class.java.name, started(activity)!!.component!!.className)
    }
}
