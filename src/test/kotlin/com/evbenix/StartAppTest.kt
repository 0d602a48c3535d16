/*
 * Starts the app as the manifest defines it, with native graphics, and checks the process-wide
 * setup: application class, Places, host type, supported configs, language, debug flag and
 * tracker. It then starts the back-end replacement, signs in as a client or agent, opens the
 * launcher, and renders its window to target/screen.png. It also prints the visible texts and the
 * bottom menu tabs. The `start.agent` system property chooses the role, and the tab count is
 * checked against it.
 */
package com.evbenix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alsavia.BaseDefaultApp
import com.alsavia.DefaultApp
import com.alsavia.ui.MainActivity
import com.google.android.libraries.places.api.Places
import com.quanelor.data.HostType
import com.quanelor.data.applicationconfig.ApplicationConfig
import com.quanelor.datasource.local.applicationconfig.ApplicationConfigLocalDataSource
import com.quanelor.datasource.local.language.CurrentLanguageLocalDataSource
import com.quanelor.interactor.applicationconfig.IsApplicationDebuggedInteractor
import com.quanelor.interactor.hosttype.GetCurrentHostTypeInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app starts as the manifest says (AppBelvero, then the launcher, with the back-end replacement running); the
 * start command runs this test, which prints the back end's address, writes target/screen.png and prints what the
 * screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest : AppTest() {

    @Test
    fun appStartsAndShowsTheLauncher() {
        // These hold before any sign-in: PROD host, BELVERO as the only supported config, English,
        // and not debugged.
        assertTrue(RuntimeEnvironment.getApplication() is AppBelvero)
        assertTrue(Places.isInitialized())
        assertEquals(HostType.PROD, get<GetCurrentHostTypeInteractor>().execute())
        assertEquals(listOf(ApplicationConfig.BELVERO), get<ApplicationConfigLocalDataSource>().getSupportedApplicationConfigs())
        assertEquals("en", get<CurrentLanguageLocalDataSource>().get())
        assertFalse(get<IsApplicationDebuggedInteractor>().execute())
        assertNotNull(DefaultApp.getTrackerController())

        println("Back-end replacement: ${startBackEnd().url}")
        // Only the exact text "true" selects the agent; an absent or other value signs in a
        // client.
        val agent = System.getProperty("start.agent") == "true"
        signIn(agent)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the posted work so the activity counts as foreground and current before the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(BaseDefaultApp.isInForeground())
        assertEquals(activity, BaseDefaultApp.getCurrentContext())

        val root = activity.window.decorView
        // The size comes from the laid-out decor view; a zero width or height would make
        // `createBitmap` throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and writing fails if the target directory
        // does not exist.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = texts(root)
        println("Screen of ${activity.javaClass.name} (target/screen.png): $texts")
        val menu = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(com.alsavia.R.id.bottomNavigationView).menu
        val tabs = (0 until menu.size()).map { menu.getItem(it).title.toString() }
        println("Main menu tabs of the signed-in ${if (agent) "agent" else "client"}: $tabs")
        // A signed-in agent gets five tabs and a client three.
        assertEquals(if (agent) 5 else 3, tabs.size)
    }

    /**
     * On the sign-in screen: a client links to agent U1 as contact C-300 with the code LINK-C300, or with
     * -Dstart.agent=true agent U1 signs in to the agents' application.
     */
    private fun signIn(agent: Boolean) {
        // The agent path returns at once, using the default sign-in arguments.
        if (agent) return signInAsAgent()
        val login = linkWithAgentCode("LINK-C300")
        // The link succeeds only once the login screen starts another activity; if that never
        // happens the assertion fails.
        assertTrue(waitFor { idle(); org.robolectric.Shadows.shadowOf(login).nextStartedActivity != null })
    }

    /**
     * Collects the text of shown TextViews depth first in child order; hidden views and their
     * texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
