/*
 * Drives the service-error dialogs on the sign-in screen and on search results, and signs in, all
 * against the back end that AppTest starts. Each error is fed straight into a new
 * ServiceErrorObserver with `show`. The dialog it opens is then found by its fragment tag, read
 * with `shown` and answered with `press` or by cancelling it. Several tests are ordered steps that
 * share stored state: shared preferences, the current board and the current user. Each step's
 * assertions rely on what the step before it left behind.
 */
package com.alsavia.network.error

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.alsavia.R
import com.alsavia.data.Device
import com.alsavia.ui.MainActivity
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.login.ProspectsLogin
import com.evbenix.AppTest
import com.evbenix.server.BackEndServer
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.quanelor.data.board.Board
import com.quanelor.datasource.local.board.CurrentBoardLocalDataSource
import com.quanelor.exception.general.EmptyResponseException
import com.quanelor.exception.general.HttpErrorException
import com.quanelor.exception.general.NoConnectivityException
import com.quanelor.interactor.oauth.GetCurrentAuthorizationInfoInteractor
import com.quanelor.interactor.urlinteractor.SetOverridenHttpsUrlInteractor
import com.quanelor.interactor.user.current.GetCurrentUserInfoInteractor
import com.quanelor.remotedatasource.common.ServiceErrors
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
import java.net.SocketTimeoutException

/** Service errors reach their dialogs, the dialogs' buttons act, and ProspectsLogin signs in against the back end. */
@RunWith(RobolectricTestRunner::class)
class ServiceErrorsTest : AppTest() {

    /**
     * A getter rather than a stored value, so each read returns the preferences as they are at
     * that moment, after any writes the dialogs made.
     */
    private val userSettings get() = RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", Context.MODE_PRIVATE)

    /**
     * setup() runs the full create, start, resume and visible sequence, so the returned screen is
     * already resumed when errors are shown on it.
     */
    private fun openLogin(): Activity = Robolectric.buildActivity(ProspectsLogin::class.java).setup().get()

    /**
     * The host must be a FragmentActivity, or the cast throws. Calling onChanged directly stands
     * in for a LiveData emission of the error. idle() follows so that work the observer queued
     * runs before the caller looks for the dialog.
     */
    private fun show(activity: Activity, error: Throwable, onRetry: OnRetryListener? = null) {
        val host = activity as androidx.fragment.app.FragmentActivity
        ServiceErrorObserver(host, host.supportFragmentManager, onRetry).onChanged(error)
        idle()
    }

    /** The title and message of the dialog shown under [tag], null when none is. */
    private fun shown(activity: Activity, tag: String): List<String?>? {
        // Returns null when no fragment has the tag, when it is not a DialogFragment, or when its
        // dialog is missing or hidden. An empty title becomes null, so an untitled dialog matches
        // listOf(null, message).
        val fragment = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag(tag)
        val dialog = (fragment as? androidx.fragment.app.DialogFragment)?.dialog?.takeIf { it.isShowing } ?: return null
        return listOf(dialog.findViewById<TextView>(R.id.alertTitle)?.text?.toString()?.ifEmpty { null }, dialog.findViewById<TextView>(android.R.id.message)?.text?.toString())
    }

    /**
     * button1 is the AlertDialog positive button. The hard cast and requireDialog make a missing
     * dialog throw here, so the caller needs no null check.
     */
    private fun press(activity: Activity, tag: String, button: Int = android.R.id.button1) {
        val fragment = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag(tag)
        (fragment as androidx.fragment.app.DialogFragment).requireDialog().findViewById<Button>(button).performClick()
        idle()
    }

    /**
     * Each row pairs an error with the tag of the dialog it must reach and that dialog's expected
     * title and message. A null title means the dialog shows none.
     */
    @Test
    fun eachErrorReachesItsDialogWithItsTitleAndMessage() {
        startBackEnd()
        val activity = openLogin()
        // The code also fills the title "Title $code", so a row shows the code came through. Rows
        // that pass an empty title instead expect a title built from the code, for example code 42
        // giving a title ending in "#42". "getBoards" fills the first argument, and the last
        // argument is always empty here.
        fun service(code: Int, title: String = "Title $code") = ServiceErrors.toException("getBoards", code, title, "Message $code", "")
        val network = "No network connection. Check your connection and try again."
        // Transport failures are chosen by exception type and show no title. An unknown service
        // code (42) falls back to GenericErrorDialog, and an exception that is not a service error
        // reaches AppErrorGenericException with its own message.
        val cases = listOf(
            Triple(NoConnectivityException(), "NoConnectivityDialog", listOf(null, network)),
            Triple(EmptyResponseException(), "EmptyResponseDialog", listOf(null, network)),
            Triple(HttpErrorException(502, "Bad Gateway"), "HttpErrorDialog", listOf(null, "The server answered with an error: Bad Gateway")),
            Triple(SocketTimeoutException(), "RequestTimeoutDialog", listOf(null, "The server took too long to answer. Try again.")),
            Triple(service(ServiceErrors.USER_NOT_FOUND), "InvalidUserCredentialsDialog", listOf("Title 1001", "Message 1001")),
            Triple(service(ServiceErrors.INVALID_CREDENTIAL), "InvalidUserCredentialsDialog", listOf("Title 1002", "Message 1002")),
            Triple(service(ServiceErrors.INVALID_OAUTH), "InvalidUserCredentialsDialog", listOf("Title 1003", "Message 1003")),
            Triple(service(ServiceErrors.INVALID_BOARD_ID), "InvalidUserCredentialsDialog", listOf("Title 1004", "Message 1004")),
            Triple(service(ServiceErrors.PUBLIC_ACCESS_CODE_DISABLED), "InvalidPublicAccessCredentialsDialog", listOf("Title 1007", "Message 1007")),
            Triple(service(ServiceErrors.AGENT_DISABLED), "InvalidPublicAccessCredentialsDialog", listOf("Title 1008", "Message 1008")),
            Triple(service(ServiceErrors.INVALID_PUBLIC_ACCESS_CODE), "InvalidPublicAccessCredentialsDialog", listOf("Title 1009", "Message 1009")),
            Triple(service(ServiceErrors.DEVICE_LIMIT_REACHED, ""), "DeviceLimitReachedDialog", listOf("Belvero® Error #1010", "Message 1010")),
            Triple(service(ServiceErrors.DEVICE_DEACTIVATED, ""), "DeviceDeactivatedDialog", listOf("Belvero® Error #1011", "Message 1011")),
            Triple(service(ServiceErrors.WARNING), "WarningDialog", listOf("Title 1012", "Message 1012")),
            Triple(service(42, ""), "GenericErrorDialog", listOf("Belvero® Error #42", "Message 42")),
            Triple(IllegalStateException("Broken"), "AppErrorGenericException", listOf("Belvero® Error", "Broken")),
        )
        // Each dialog is dismissed before the next case. Several codes share the
        // InvalidUserCredentialsDialog or InvalidPublicAccessCredentialsDialog tag, so a dialog
        // left open would be the one `shown` reads for the next row.
        for ((error, tag, texts) in cases) {
            show(activity, error)
            // The tag is the assertion message, which names the row that failed.
            assertEquals(tag, texts, shown(activity, tag))
            val fragments = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
            (fragments.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment).dismissNow()
        }

        // A board that was merged into another: the version changes are applied, then the user is sent to sign in.
        get<CurrentBoardLocalDataSource>().set(Board("B7", null))
        // The redirection dialog appears only after asynchronous work, so it is polled for.
        // Meanwhile the stored board moves from B7 to the B2 that the back end answers.
        show(activity, service(ServiceErrors.BOARD_ID_CHANGED))
        assertTrue(waitFor { idle(); shown(activity, "LoginRedirectionDialog") != null })
        assertEquals(listOf(null, "Your board is now the Valley board."), shown(activity, "LoginRedirectionDialog"))
        assertEquals("B2", get<CurrentBoardLocalDataSource>().get()?.id)
        // Confirming starts ProspectsLogin with the login-error flag set. Rebuilding a screen from
        // that intent shows loginErrorTextView, while the first screen, which was started without
        // the flag, keeps it gone.
        press(activity, "LoginRedirectionDialog")
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(ProspectsLogin::class.java.name, login.component?.className)
        assertTrue(login.getBooleanExtra(ProspectsLogin.IntentKey.LOGIN_ERROR_CODE_EXIST.key, false))
        val again = Robolectric.buildActivity(ProspectsLogin::class.java, login).setup().get()
        assertEquals(android.view.View.VISIBLE, again.findViewById<TextView>(R.id.loginErrorTextView).visibility)
        assertEquals(android.view.View.GONE, activity.findViewById<TextView>(R.id.loginErrorTextView).visibility)
    }

    /**
     * The error arrives while the screen is paused and stopped. The board switch still finishes
     * then, but the dialog is awaited only after start and resume.
     */
    @Test
    fun aVersionChangeMetWhileTheScreenIsStoppedShowsItsDialogWhenItStartsAgain() {
        startBackEnd()
        val login = Robolectric.buildActivity(ProspectsLogin::class.java).setup().pause().stop()
        get<CurrentBoardLocalDataSource>().set(Board("B7", null))
        // Empty title, message and last argument: only the code matters for this dialog.
        show(login.get(), ServiceErrors.toException("getBoards", ServiceErrors.BOARD_ID_CHANGED, "", "", ""))
        assertTrue(waitFor { idle(); get<CurrentBoardLocalDataSource>().get()?.id == "B2" })
        login.start().resume()
        assertTrue(waitFor { idle(); shown(login.get(), "LoginRedirectionDialog") != null })
    }

    /**
     * Ten errors are stacked on one screen: six service codes, one of them unknown, plus four
     * transport failures.
     */
    @Test
    fun theErrorDialogsCloseWhenTheirScreenIsRecreated() {
        startBackEnd()
        val login = Robolectric.buildActivity(ProspectsLogin::class.java).setup()
        listOf(ServiceErrors.USER_NOT_FOUND, ServiceErrors.INVALID_PUBLIC_ACCESS_CODE, ServiceErrors.DEVICE_LIMIT_REACHED,
            ServiceErrors.DEVICE_DEACTIVATED, ServiceErrors.WARNING, 42).map { ServiceErrors.toException("getBoards", it, "", "", "") }
            .plus(listOf(NoConnectivityException(), EmptyResponseException(), HttpErrorException(502), SocketTimeoutException()))
            .forEach { show(login.get(), it) }
        // After recreate(), login.get() is the new instance, so the check covers the fragments
        // that the recreated screen restored.
        login.recreate()
        idle()
        assertTrue(login.get().supportFragmentManager.fragments.none { it is androidx.fragment.app.DialogFragment })
    }

    /**
     * The active network is saved and then set to null, so the board request that opening the
     * screen makes fails with NoConnectivityDialog.
     */
    @Test
    fun aFailedRequestShowsItsDialogAndRetryRunsItAgain() {
        useAgentsApplication()
        startBackEnd()
        val manager = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        @Suppress("DEPRECATION") val online = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        val activity = openLogin()
        assertTrue(waitFor(8000) { idle(); shown(activity, "NoConnectivityDialog") != null })

        // The network is restored before Retry is pressed, so the repeated request succeeds and
        // the board list fills with its four entries.
        connectivity.setActiveNetworkInfo(online)
        press(activity, "NoConnectivityDialog")
        val boards = activity.findViewById<ListView>(R.id.boardListView)
        assertTrue(waitFor { idle(); boards.adapter?.count == 4 })

        // The listener only counts calls. Cancelling the dialog, with no button pressed, must
        // still call it once.
        var retries = 0
        show(activity, EmptyResponseException()) { retries++ }
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("EmptyResponseDialog")
            .let { (it as androidx.fragment.app.DialogFragment).requireDialog().cancel() }
        idle()
        assertEquals("cancelling retries too", 1, retries)
    }

    /**
     * The steps run in order, and each starts from the settings the previous one left, stepping
     * access down one level per dialog.
     */
    @Test
    fun theCredentialsDialogsLeaveTheStoredAccessAsTheirCodeSays() {
        startBackEnd()
        val activity = openLogin()
        val invalidCode = ServiceErrors.toException("getBoards", ServiceErrors.INVALID_PUBLIC_ACCESS_CODE, "", "Invalid code", "")
        // Takes the next queued start. It is true only for ProspectsLogin started with
        // FLAG_ACTIVITY_CLEAR_TASK and the login-error extra set. A null intent makes the first
        // test false, and `&&` stops there.
        fun redirectedToLogin() = shadowOf(activity).nextStartedActivity.let {
            it?.component?.className == ProspectsLogin::class.java.name &&
                it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && it.getBooleanExtra("LOGIN_ERROR_CODE_EXIST", false)
        }

        // A contact of an agent goes down to the agent's demi-branding, its lead form off.
        startAsClient()
        // As a client of an agent, the press leaves complete demi-branding sign-in data with the
        // lead form turned off.
        show(activity, invalidCode)
        press(activity, "InvalidPublicAccessCredentialsDialog")
        assertTrue(SettingsHelper.hasCompleteDemiBrandingLoginInfos())
        assertTrue(userSettings.getBoolean("demi_branding_create_lead_form_disabled", false))
        assertTrue(redirectedToLogin())

        // Demi-branding, where the agent code is not mandatory, goes down to no access code.
        show(activity, invalidCode)
        // From demi-branding, the agent id goes away, the no-access-code flag is set and the
        // lead-form flag is removed.
        press(activity, "InvalidPublicAccessCredentialsDialog")
        assertNull(SettingsHelper.getPublicClientAgentId())
        assertTrue(userSettings.getBoolean("public_client_no_access_code", false))
        assertFalse(userSettings.contains("demi_branding_create_lead_form_disabled"))
        assertTrue(redirectedToLogin())

        // Without an agent: everything public is cleared, and so is the current user.
        RuntimeEnvironment.getApplication().getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putString("current_user_info", "{\"userUid\":\"U3\"}").commit()
        // A current user is stored first, so the test shows this press clears the user as well as
        // the no-access-code flag.
        show(activity, invalidCode)
        press(activity, "InvalidPublicAccessCredentialsDialog")
        assertFalse(userSettings.contains("public_client_no_access_code"))
        assertNull(get<GetCurrentUserInfoInteractor>().execute())
        assertTrue(redirectedToLogin())

        // Invalid user credentials in the free application: the client's links and the current user go, the back
        // button included.
        startAsClient(contactId = null, leadId = "LD-400")
        RuntimeEnvironment.getApplication().getSharedPreferences("appStateZ", Context.MODE_PRIVATE).edit()
            .putString("current_user_info", "{\"userUid\":\"U4\"}").commit()
        // This dialog is cancelled rather than confirmed, and the agent id, lead id and current
        // user are cleared all the same.
        show(activity, ServiceErrors.toException("getBoards", ServiceErrors.INVALID_CREDENTIAL, "", "Bad credentials", ""))
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("InvalidUserCredentialsDialog")
            .let { (it as androidx.fragment.app.DialogFragment).requireDialog().cancel() }
        idle()
        assertNull(SettingsHelper.getPublicClientAgentId())
        assertNull(SettingsHelper.getPublicClientLeadId())
        assertNull(get<GetCurrentUserInfoInteractor>().execute())
        assertTrue(redirectedToLogin())
    }

    /**
     * Choosing the first board stores B1 as the current board, which the code sign-in then uses.
     */
    @Test
    fun signInWithABoardAndItsCodeStoresTheUserAndOpensTheMainMenu() {
        useAgentsApplication()
        startBackEnd()
        val activity = openLogin()
        val boards = activity.findViewById<ListView>(R.id.boardListView)
        assertTrue(waitFor { idle(); boards.adapter?.count == 4 })
        boards.performItemClick(null, 0, 0)
        assertEquals("B1", get<CurrentBoardLocalDataSource>().get()?.id)

        // A rejected code leaves no user stored. Its dialog is dismissed at once, so the next
        // sign-in cannot find it again.
        activity.findViewById<EditText>(R.id.codeEditText).setText("WRONG")
        activity.findViewById<Button>(R.id.signInButton).performClick()
        assertTrue(waitFor { idle(); shown(activity, "InvalidUserCredentialsDialog") != null })
        assertEquals(listOf("Sign-in", "The sign-in code is not valid."), shown(activity, "InvalidUserCredentialsDialog"))
        assertNull(get<GetCurrentUserInfoInteractor>().execute())
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("InvalidUserCredentialsDialog")
            .let { (it as androidx.fragment.app.DialogFragment).dismissNow() }

        // The accepted code stores the user and a non-empty authorization code, then finishes the
        // sign-in screen and starts MainActivity.
        activity.findViewById<EditText>(R.id.codeEditText).setText("AUTH-U1")
        activity.findViewById<Button>(R.id.signInButton).performClick()
        assertTrue(waitFor { idle(); get<GetCurrentUserInfoInteractor>().execute() != null })
        assertEquals("Alex Martin", get<GetCurrentUserInfoInteractor>().execute()?.displayName)
        assertTrue(get<GetCurrentAuthorizationInfoInteractor>().execute()?.userCode?.isNotEmpty() == true)
        assertTrue(waitFor { idle(); activity.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aRequestTheBackEndRefusesWithAServiceErrorShowsItsDialog() {
        // A client still linked to a contact its agent no longer has.
        startAsClient(contactId = "C-999")
        // The client is linked to contact C-999 before the back end starts. Loading favorites for
        // it is refused with the invalid-access-code error.
        startBackEnd()
        val results = Robolectric.buildActivity(com.alsavia.ui.search.results.SearchResultsActivity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), com.alsavia.ui.search.results.SearchResultsActivity::class.java)
                .putExtra(com.alsavia.ui.search.results.SearchResultsActivity.IntentKey.VIEWMODE.key, com.quanelor.data.search.SearchMode.FAVORITES)).setup().get()
        assertTrue(waitFor { idle(); shown(results, "InvalidPublicAccessCredentialsDialog") != null })
        assertEquals(listOf("Belvero® Error #1009", "Your access code is no longer valid."), shown(results, "InvalidPublicAccessCredentialsDialog"))
        press(results, "InvalidPublicAccessCredentialsDialog")
        assertTrue(SettingsHelper.hasCompleteDemiBrandingLoginInfos())

        // A copy of the default seed lists this device, written as hardware(OS version), among the
        // deactivated devices. A second server started with that seed is pointed at through the
        // URL override and closed by use when the block ends.
        useAgentsApplication()
        val seed = JsonParser.parseString(BackEndServer.defaultSeed()).asJsonObject
        seed.add("deactivatedDevices", JsonArray().apply { add("${Device.getDeviceHardware()}(${Device.getDeviceOSVersion()})") })
        BackEndServer(seed.toString()).start().use { server ->
            get<SetOverridenHttpsUrlInteractor>().execute(server.url)
            val activity = openLogin()
            assertTrue(waitFor { idle(); shown(activity, "DeviceDeactivatedDialog") != null })
            assertEquals(listOf("Belvero® Error #1011", "This device was deactivated for your account."), shown(activity, "DeviceDeactivatedDialog"))
        }
    }
}
