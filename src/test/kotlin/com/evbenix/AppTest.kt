package com.evbenix

import com.evbenix.server.BackEndServer
import com.quanelor.interactor.urlinteractor.SetOverridenHttpsUrlInteractor
import io.didomi.sdk.Didomi
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent

/**
 * Base of the tests that run the started application: each test gets a new Koin and a new Didomi, and on demand a new
 * back-end replacement that the app reaches through its URL setting.
 */
abstract class AppTest {

    private var backEnd: BackEndServer? = null

    /** Starts the back-end replacement on a free loopback port and points the app at it. */
    fun startBackEnd(): BackEndServer = BackEndServer().start().also {
        backEnd = it
        get<SetOverridenHttpsUrlInteractor>().execute(it.url)
    }

    /** The tests start as a user who has seen the view tour, which the launcher opens on a new install. */
    @Before
    fun startAsAUserWhoSawTheViewTour() {
        com.alsavia.ui.common.SettingsHelper.saveForceShowingViewTour(false)
    }

    /** The agents' application, the configuration that the agent start selects through the app's own setting. */
    fun useAgentsApplication() = get<com.quanelor.interactor.applicationconfig.SetCurrentApplicationConfigInteractor>()
        .execute(com.quanelor.data.applicationconfig.ApplicationConfig.BELVERO_AGENT)

    /**
     * Signs an agent in on the sign-in screen of the agents' application, as a user does: the board, then the agent's
     * authorization code of the seed (agent U1's by default). Needs the back end.
     */
    fun signInAsAgent(board: String = "North Shore", code: String = "AUTH-U1") {
        useAgentsApplication()
        val login = org.robolectric.Robolectric.buildActivity(com.alsavia.ui.login.ProspectsLogin::class.java).setup().get()
        val boards = login.findViewById<android.widget.ListView>(com.alsavia.R.id.boardListView)
        check(waitFor { idle(); boards.adapter != null })
        boards.performItemClick(null, (0 until boards.adapter.count).first { boards.adapter.getItem(it) == board }, 0)
        login.findViewById<android.widget.EditText>(com.alsavia.R.id.codeEditText).setText(code)
        login.findViewById<android.view.View>(com.alsavia.R.id.signInButton).performClick()
        check(waitFor { idle(); org.robolectric.Shadows.shadowOf(login).nextStartedActivity?.component?.className == com.alsavia.ui.MainActivity::class.java.name })
    }

    /**
     * A client of the free application as a link leaves it: of agent [agentId] (U1), as its contact [contactId] (C-300)
     * or lead [leadId]; with no agent, a guest who went on without a code.
     */
    fun startAsClient(agentId: String? = "U1", contactId: String? = "C-300", leadId: String? = null) {
        if (agentId == null) com.alsavia.ui.common.SettingsHelper.savePublicClientNoAccessCode(true)
        else com.alsavia.ui.common.SettingsHelper.savePublicClientInfos(null, agentId, contactId, leadId)
    }

    /** Whether the launcher, started now, closes and opens the sign-in screen. */
    fun launcherOpensTheSignInScreen() = org.robolectric.Robolectric.buildActivity(com.alsavia.ui.MainActivity::class.java).setup().get()
        .let { it.isFinishing && org.robolectric.Shadows.shadowOf(it).nextStartedActivity?.component?.className == com.alsavia.ui.login.ProspectsLogin::class.java.name }

    /** Types the agent's access code on the free application's sign-in screen and sends it, as a user does. */
    fun linkWithAgentCode(code: String): android.app.Activity =
        org.robolectric.Robolectric.buildActivity(com.alsavia.ui.login.ProspectsLogin::class.java).setup().get().apply {
            findViewById<android.widget.EditText>(com.alsavia.R.id.codeEditText).setText(code)
            findViewById<android.view.View>(com.alsavia.R.id.signInButton).performClick()
        }

    /** Types [email] on the sign-in service's e-mail step and goes on, as a user does. */
    fun enterSsoEmail(activity: android.app.Activity, email: String) {
        activity.findViewById<android.widget.EditText>(com.alsavia.R.id.emailTextInputEditText).setText(email)
        activity.findViewById<android.view.View>(com.alsavia.R.id.nextButton).performClick()
        idle()
    }

    /** Answers the sign-in service's password form and returns its title. */
    fun answerSsoPassword(password: String): String {
        val form = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val title = form.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
        fun field(view: android.view.View): android.widget.EditText? = view as? android.widget.EditText
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
        field(form.window!!.decorView)!!.setText(password)
        form.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return title
    }

    @After
    fun stopApp() {
        backEnd?.close()
        stopKoin()
        reset(Didomi::class.java, "instance", null)
        reset(com.comscore.Analytics::class.java, "isStarted", false)
        reset(com.facebook.FacebookSdk::class.java, "isFullyInitialized", false)
        com.alsavia.ui.common.controller.badge.BadgeController.getInstance().clearAllBadgeCache()
    }

    private fun reset(type: Class<*>, field: String, value: Any?) =
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, value)

    inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    /** Runs the main looper's pending work, where Robolectric queues the app's callbacks. */
    fun idle() = org.robolectric.shadows.ShadowLooper.idleMainLooper()

    fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }
}
