/*
 * Sets up the application's consent-driven analytics: after base startup it loads overriding Koin
 * modules and starts the Didomi consent SDK. Didomi becoming ready, and every later consent
 * change, runs one refresh that updates data collection, the app-stats tracker logger, comScore
 * and Facebook. Facebook and comScore each start only if their injected interactor allows it at
 * that moment. The tracker logger and comScore are guarded so they are set up at most once, while
 * the Facebook calls repeat on every refresh that allows them. The class also supplies the config
 * list, maps key, OAuth intent and version code that the base app reads.
 */
package com.evbenix

import com.evbenix.comscore.ComScoreLifecycleHandler
import com.evbenix.di.overriddenModules
import com.evbenix.didomi.DidomiLifecycleHandler
import com.evbenix.kmm.interactor.IsComScoreCollectionEnabledInteractor
import com.evbenix.kmm.interactor.IsFacebookCollectionEnabledInteractor
import com.evbenix.tracker.BelveroAppStatsEventLogger
import com.evbenix.tracker.BelveroTrackerInfo
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.facebook.FacebookSdk
import com.quanelor.data.applicationconfig.ApplicationConfig
import com.alsavia.DefaultApp
import com.alsavia.ui.utils.UIUtil
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import org.koin.core.context.loadKoinModules
import org.koin.java.KoinJavaComponent

open class AppBelvero : DefaultApp() {
    override fun onCreate() {
        super.onCreate()
        // Runs before initializeDidomi, so these module overrides are loaded before any consent
        // callback can resolve the interactors below.
        loadKoinModules(overriddenModules)
        initializeDidomi()
    }

    /**
     * Lazy injection means the interactor is looked up only on the first .value, which happens
     * inside a consent refresh after onCreate.
     */
    private val isComScoreCollectionEnabledInteractor: Lazy<IsComScoreCollectionEnabledInteractor> =
        KoinJavaComponent.inject(IsComScoreCollectionEnabledInteractor::class.java)
    private val isFacebookCollectionEnabledInteractor: Lazy<IsFacebookCollectionEnabledInteractor> =
        KoinJavaComponent.inject(IsFacebookCollectionEnabledInteractor::class.java)

    /**
     * Stays true for the life of the process, so repeated consent refreshes never add a second
     * app-stats logger.
     */
    private var isBelveroTrackerAdded = false

    private fun initializeBelveroTracker() {
        if (isBelveroTrackerAdded) return
        isBelveroTrackerAdded = true
        // A tablet layout picks ANDROID_TABLET and anything else picks ANDROID_PHONE, so the
        // logger reports the device class.
        val platform = if (UIUtil.isTablet(applicationContext.resources)) {
            BelveroTrackerInfo.Platform.ANDROID_TABLET
        } else {
            BelveroTrackerInfo.Platform.ANDROID_PHONE
        }
        trackerController.addTrackerController(BelveroAppStatsEventLogger(platform))
    }

    private fun initializeDidomi() {
        try {
            Didomi.getInstance().initialize(
                this, DidomiInitializeParameters(
                    apiKey = getString(R.string.didomi_api_key),
                    disableDidomiRemoteConfig = false,
                    noticeId = getString(R.string.didomi_notice_id)
                )
            )
            // Both this listener and onReady call the same refresh, so consent read at startup and
            // consent changed later are handled alike.
            Didomi.getInstance().addEventListener(object : EventListener() {
                override fun consentChanged(event: ConsentChangedEvent) {
                    super.consentChanged(event)
                    updateDidomiDataCollectionEnabled()
                }
            })
            Didomi.getInstance().onReady {
                updateDidomiDataCollectionEnabled()
            }
        } catch (ignored: Exception) {
            // Consent SDK failures must not prevent the app from starting
        }
        // Outside the try, so this handler is registered even when Didomi initialization throws.
        registerActivityLifecycleCallbacks(DidomiLifecycleHandler())
    }

    override val supportedApplicationConfigs: List<ApplicationConfig> =
        listOf(ApplicationConfig.BELVERO)

    override val mapsApiKey: String = "YOUR_MAPS_API_KEY"
    override fun getOauthIntent(): String? = null

    /**
     * Runs once when Didomi is ready and again on every consent change, so each step below reruns
     * against the current consent state; the tracker logger is added on the first run only, and
     * comScore on the first run that allows it.
     */
    private fun updateDidomiDataCollectionEnabled() {
        updateDataCollectionEnabled()
        initializeBelveroTracker()
        initializeComScore()
        initializeFacebook()
    }

    internal fun initializeFacebook() {
        // Checked again on every consent refresh, so Facebook starts on the first refresh where
        // collection is allowed.
        if (isFacebookCollectionEnabledInteractor.value.execute()) {
            FacebookSdk.fullyInitialize()
            FacebookSdk.setAutoLogAppEventsEnabled(true)
            FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        }
    }

    internal fun initializeComScore() {
        // Started once, like the tracker logger: a later consent change adds no second client or
        // lifecycle handler.
        if (!Analytics.isStarted && isComScoreCollectionEnabledInteractor.value.execute()) {
            // The supported list holds only BELVERO, so first() returns that config; an empty list
            // would throw.
            val applicationConfig = supportedApplicationConfigs.first()
            val publisherConfiguration = PublisherConfiguration.Builder()
                .publisherId(applicationConfig.comScoreCustomerC2)
                .build()
            // The comScore client is built from the publisher id of the selected application
            // config.
            Analytics.getConfiguration().addClient(publisherConfiguration)
            Analytics.getConfiguration()
                .setApplicationName(getString(R.string.app_name) + " - Android")
            Analytics.getConfiguration().enableImplementationValidationMode()
            Analytics.start(this)
            // Registered inside the same guard, so there is at most one comScore lifecycle
            // handler.
            registerActivityLifecycleCallbacks(ComScoreLifecycleHandler())
        }
    }

    override val versionCode: Int = 4163
}
