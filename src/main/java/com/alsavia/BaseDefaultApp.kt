/*
 * Boots the Android application. onCreate initializes Places and starts Koin with appModules. It
 * then pushes startup state into interactors resolved from Koin (a debug flag, the host type, the
 * supported configs and the language), launches two background jobs, registers one shared
 * lifecycle handler and initializes Maps. The steps that inject interactors depend on Koin being
 * started first. The companion exposes the shared handler's foreground and background state, and a
 * current context that falls back to the application context stored in onCreate.
 */
package com.alsavia

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.google.android.gms.maps.MapsInitializer
import com.google.android.libraries.places.api.Places
import com.quanelor.data.applicationconfig.ApplicationConfig
import com.quanelor.interactor.applicationconfig.SetIsApplicationDebuggedInteractor
import com.quanelor.interactor.applicationconfig.SetSupportedApplicationConfigInteractor
import com.quanelor.interactor.hosttype.GetCurrentHostTypeInteractor
import com.quanelor.interactor.hosttype.SetCurrentHostTypeInteractor
import com.quanelor.interactor.language.GetCurrentLanguageInteractor
import com.quanelor.interactor.language.SetCurrentLanguageInteractor
import com.quanelor.interactor.remoteconfig.RemoteConfigInitializerInteractor
import com.quanelor.interactor.searchresult.map.layer.HasRealistPermissionInteractor
import com.quanelor.interactor.searchresult.map.layer.UpdateRealistSessionIdInteractor
import com.alsavia.di.appModules
import com.alsavia.ui.common.ApplicationLifecycleHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent.inject

abstract class BaseDefaultApp : MultiDexApplication() {

    abstract val mapsApiKey: String
    abstract val versionCode: Int
    abstract val supportedApplicationConfigs: List<ApplicationConfig>

    override fun onCreate() {
        super.onCreate()
        // Stored first so Koin can receive it and getCurrentContext has a fallback; reading
        // appContext before this line runs throws UninitializedPropertyAccessException.
        appContext = this

        initPlaces()

        // Must come before every step below that injects an interactor, because inject resolves
        // from the global Koin context started here.
        startKoinDependencyInjection()

        updateIsBeingDebugged()

        initHostType()

        initApplicationConfig()

        initLanguage()

        // This and initRemoteConfig only launch coroutines on Dispatchers.IO and return at once,
        // so onCreate carries on without waiting for or seeing their outcome.
        resetRealistSessionId()

        initRemoteConfig()

        // One handler instance receives both activity lifecycle and component callbacks, which
        // feeds the state the companion methods read.
        registerActivityLifecycleCallbacks(applicationLifecycleHandler)
        registerComponentCallbacks(applicationLifecycleHandler)

        initMap()
    }

    private fun initPlaces() {
        Places.initializeWithNewPlacesApiEnabled(applicationContext, mapsApiKey)
    }

    private fun startKoinDependencyInjection() = startKoin {
        androidContext(appContext)
        modules(appModules)
    }

    private fun updateIsBeingDebugged() {
        val setIsApplicationDebuggedInteractor: SetIsApplicationDebuggedInteractor by inject(SetIsApplicationDebuggedInteractor::class.java)
        // The debug flag is true only when versionCode equals this one fixed value; any other
        // version code passes false.
        setIsApplicationDebuggedInteractor.execute(versionCode == 696969)
    }

    private fun initApplicationConfig() {
        val setSupportedApplicationConfigInteractor: SetSupportedApplicationConfigInteractor by inject(SetSupportedApplicationConfigInteractor::class.java)
        setSupportedApplicationConfigInteractor.execute(supportedApplicationConfigs)
    }

    private fun initLanguage() {
        // Reads the current language and passes that same value back to the setter, so the stored
        // language is re-applied rather than changed; initHostType follows the same read-then-set
        // pattern.
        getKoin().get<GetCurrentLanguageInteractor>().execute().also {
            inject<SetCurrentLanguageInteractor>(SetCurrentLanguageInteractor::class.java).value.execute(it)
        }
    }

    private fun initHostType() {
        val getCurrentHostTypeInteractor: GetCurrentHostTypeInteractor by inject(GetCurrentHostTypeInteractor::class.java)
        val hostType = getCurrentHostTypeInteractor.execute()
        val setCurrentHostTypeInteractor: SetCurrentHostTypeInteractor by inject(SetCurrentHostTypeInteractor::class.java)
        setCurrentHostTypeInteractor.execute(hostType)
    }

    private fun initMap() {
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, null)
    }

    /**
     * Each launch builds a fresh scope with its own SupervisorJob; the session id is updated only
     * when the permission check returns true.
     */
    private fun resetRealistSessionId() = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
        val hasRealistPermissionInteractor: HasRealistPermissionInteractor by inject(HasRealistPermissionInteractor::class.java)
        val updateRealistSessionIdInteractor: UpdateRealistSessionIdInteractor by inject(UpdateRealistSessionIdInteractor::class.java)
        if (hasRealistPermissionInteractor.execute()) {
            updateRealistSessionIdInteractor.execute()
        }
    }

    private fun initRemoteConfig() = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
        getKoin().get<RemoteConfigInitializerInteractor>().execute()
    }

    companion object {

        protected lateinit var appContext: Context

        private val applicationLifecycleHandler: ApplicationLifecycleHandler = ApplicationLifecycleHandler()

        /**
         * Checks if the app was in the background.
         *
         * @return true if was in background
         */
        @JvmStatic
        fun wasInBackground(): Boolean {
            return applicationLifecycleHandler.wasInBackground()
        }

        /**
         * Checks if the app is in the foreground.
         *
         * @return true if is in foreground
         */
        @JvmStatic
        fun isInForeground(): Boolean {
            return applicationLifecycleHandler.isInForeground()
        }

        /**
         * the current context visible to user, or the application context if there is none
         *
         * @return the context
         */
        fun getCurrentContext(): Context {
            // Returns the application context stored in onCreate when the handler reports no
            // current context; otherwise it reads the handler a second time and returns that
            // value.
            return if (applicationLifecycleHandler.getCurrentContext() == null) {
                this.appContext
            } else {
                applicationLifecycleHandler.getCurrentContext()!!
            }
        }
    }

}
