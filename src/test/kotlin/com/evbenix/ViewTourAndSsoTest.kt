/*
 * Drives two user flows through real activities under Robolectric. The first publishes two
 * view-tour pages through FirebaseRemoteConfig and empties the user settings. It then follows the
 * launcher into ViewTourActivity and back to a fresh MainActivity task. The second works on
 * SingleSingOnActivity: bad e-mails raise an error dialog, and a new address creates an account
 * whose token then opens the matching profile. A second sign-in with a wrong and then a right
 * password replaces the token. The helpers from AppTest supply the back end, enter e-mails, answer
 * passwords and poll with the looper idled.
 */
package com.evbenix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alsavia.R
import com.alsavia.ui.MainActivity
import com.alsavia.ui.common.SettingsHelper
import com.alsavia.ui.externalSSO.SingleSingOnActivity
import com.alsavia.ui.viewtour.ViewTourActivity
import com.quanelor.interactor.sociallogin.GetSocialLoginInfoInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewTourAndSsoTest : AppTest() {

    @Test
    fun theViewTourOpensOverTheLauncherOfANewInstallShowsItsPagesAndEndsInTheLauncher() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().publish(
            """{"Show_Viewtours":[{"title":"Search the map","description":"Draw your zone."},{"title":"Save searches","description":"Get alerts."}]}""")
        // Emptying the userSettings preferences makes the launcher see a new install. The next
        // assertion expects that to open the tour in AFTER_VERSION_CHANGED mode.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", android.content.Context.MODE_PRIVATE).edit().clear().commit()
        startBackEnd()
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The intent the launcher started is taken from its shadow and reused to build the tour
        // activity, so the tour gets the same VIEWMODE extra.
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals(ViewTourActivity.ViewMode.AFTER_VERSION_CHANGED, intent.getSerializableExtra("VIEWMODE"))
        val activity = Robolectric.buildActivity(ViewTourActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewTourViewPager)
        // Pages arrive asynchronously, so each poll idles the looper until both remote-config
        // entries are in the adapter. On the first page the OK button stays hidden.
        assertTrue(waitFor { idle(); pager.adapter?.count == 2 })
        assertTrue(texts(pager).contains("Search the map"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.okViewTourButton).visibility)

        // On the last page skip is hidden and OK is shown. Clicking OK must start MainActivity in
        // a cleared new task, reset the forced-tour setting and finish the tour.
        pager.currentItem = 1
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.skipButton).visibility)
        activity.findViewById<Button>(R.id.okViewTourButton).apply { assertEquals("OK", text.toString()) }.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        assertFalse(SettingsHelper.isForceShowingViewTour())
        assertTrue(activity.isFinishing)
    }

    /**
     * Collects the text of every TextView under a view, depth first and in child order. Views that
     * are neither TextViews nor groups contribute nothing.
     */
    private fun texts(view: View): List<String> = when {
        view is android.widget.TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each call builds a new sign-in activity, started with FROM_SETTINGS set to true.
     */
    private fun signInScreen() = Robolectric.buildActivity(SingleSingOnActivity::class.java,
        Intent(org.robolectric.RuntimeEnvironment.getApplication(), SingleSingOnActivity::class.java).putExtra("FROM_SETTINGS", true)).setup().get()

    /**
     * An error counts as shown when any DialogFragment is attached to the activity.
     */
    private fun errorShown(activity: androidx.fragment.app.FragmentActivity) =
        activity.supportFragmentManager.fragments.any { it is androidx.fragment.app.DialogFragment }

    @Test
    fun theEmailStepRefusesBadAddressesThenRegistersOrSignsInThroughTheSignInServiceAndTheBackEnd() {
        // nanoTime makes the address new on each run, so the first pass is expected to create an
        // account rather than sign in.
        val email = "new.user${System.nanoTime()}@example.com"
        startBackEnd()
        val first = signInScreen()
        // The sign-in screen must be what the app reports as its current context.
        assertTrue(com.alsavia.BaseDefaultApp.getCurrentContext() === first)
        assertEquals("Enter your e-mail", first.findViewById<android.widget.TextView>(R.id.homeTitleTextView).text.toString())
        // Both the empty and the malformed address must leave an error dialog. The bad value
        // serves as the failure message.
        for (bad in listOf("", "not-an-email")) {
            enterSsoEmail(first, bad)
            assertTrue(bad, errorShown(first))
        }

        enterSsoEmail(first, email)
        assertEquals("Create the account $email", answerSsoPassword("secret-1"))
        assertTrue(waitFor { idle(); first.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        val signedIn = get<GetSocialLoginInfoInteractor>().execute()
        val token = signedIn.prospectsAuthToken
        assertTrue(token.isNotBlank())
        // Starting as a client with no agent and launching MainActivity must make the profile
        // access call available. The profile id returned must then match the one stored at
        // sign-in.
        startAsClient(agentId = null)
        Robolectric.buildActivity(com.alsavia.ui.MainActivity::class.java).setup()
        assertTrue(waitFor { idle(); get<com.quanelor.interactor.sociallogin.IsSocialLoginAvailableInteractor>().execute("getBelveroProfileAccessParams") })
        val profile = kotlinx.coroutines.runBlocking { get<com.quanelor.interactor.user.current.GetBelveroProfileUrlInteractor>().execute() }
        assertTrue(profile.toString(), profile is com.quanelor.data.Response.Success && profile.value.profileId == signedIn.profileId)

        val second = signInScreen()
        enterSsoEmail(second, email)
        // The same address now gets the sign-in prompt. A wrong password keeps the screen open
        // with an error; the right one finishes it and stores a token different from the first.
        assertEquals("Sign in as $email", answerSsoPassword("wrong-password"))
        assertFalse(second.isFinishing)
        assertTrue(errorShown(second))
        enterSsoEmail(second, email)
        answerSsoPassword("secret-1")
        assertTrue(waitFor { idle(); second.isFinishing })
        assertNotEquals(token, get<GetSocialLoginInfoInteractor>().execute().prospectsAuthToken)
    }
}
