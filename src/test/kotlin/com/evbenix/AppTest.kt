package com.evbenix

import com.evbenix.server.BackEndServer
import com.quanelor.interactor.urlinteractor.SetOverridenHttpsUrlInteractor
import io.didomi.sdk.Didomi
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment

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

    /** Agent U1 (alex.martin) in the agents' application. Call after any clearing of the user settings. */
    fun signInAsAgent() {
        useAgentsApplication()
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", android.content.Context.MODE_PRIVATE).edit()
            .putString("login", "alex.martin").putString("password", "north-42").commit()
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
