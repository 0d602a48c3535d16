/*
 * Starts the app under Robolectric and checks what startup derives from its setup. The first test
 * swaps in an application class and expects the app to be debugged and inactive. The second test
 * uses the default test application and checks whether a Realist session exists, depending on the
 * stored feature permissions. Components are read through get from AppTest. To make startup see a
 * changed permission, the second test stops Koin and runs the application's onCreate again.
 */
package com.evbenix

import com.alsavia.DefaultApp
import com.quanelor.data.applicationconfig.ApplicationConfig
import com.quanelor.data.user.UserFeaturePermissionType
import com.quanelor.datasource.local.realist.RealistSessionIdLocalDataSource
import com.quanelor.datasource.local.user.featurepermission.UserFeaturePermissionLocalDataSource
import com.quanelor.interactor.applicationconfig.IsApplicationDebuggedInteractor
import com.quanelor.interactor.applicationconfig.IsApplicationActiveInteractor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StartStepsTest : AppTest() {

    /**
     * Used as the application for the first test only. Like TestAppBelvero, it gives the device an
     * ANDROID_ID before super.onCreate runs.
     */
    class DebuggedApp : DefaultApp() {
        override val mapsApiKey = "key"
        override val versionCode = 696969
        override val supportedApplicationConfigs = listOf(ApplicationConfig.BELVERO)
        override fun getOauthIntent(): String? = null
        override fun onCreate() {
            TestAppBelvero.giveTheDeviceAnId(this)
            super.onCreate()
        }
    }

    @Test
    @Config(application = DebuggedApp::class)
    fun theDebugVersionCodeMarksTheAppDebuggedAndInactive() {
        assertTrue(get<IsApplicationDebuggedInteractor>().execute())
        assertFalse(get<IsApplicationActiveInteractor>().execute())
    }

    @Test
    fun theRealistSessionIsRenewedOnlyWithThePermission() {
        // The pause gives startup work time to run, so the invalid session below is not just
        // startup still being unfinished.
        Thread.sleep(500)
        assertFalse(get<RealistSessionIdLocalDataSource>().get().isValid())

        get<UserFeaturePermissionLocalDataSource>().set(setOf(UserFeaturePermissionType.REALIST))
        // The permission is stored first, then the container is stopped and onCreate rerun, so
        // startup happens again with REALIST granted. waitFor polls because the session is not
        // expected to be valid at once.
        stopKoin()
        RuntimeEnvironment.getApplication().onCreate()
        assertTrue(waitFor { get<RealistSessionIdLocalDataSource>().get().isValid() })
    }
}
