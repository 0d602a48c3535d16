package com.alsavia;

import com.alsavia.firebase.tracker.FirebaseAppStatsEventLogger;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.quanelor.interactor.applicationconfig.IsAnalyticsCollectionEnabledInteractor;
import com.quanelor.interactor.applicationconfig.IsCrashLoggerCollectionEnabledInteractor;
import com.quanelor.interactor.applicationconfig.IsPerformanceCollectionEnabledInteractor;
import com.quanelor.interactor.branding.current.ClearCurrentBrandingConfigInteractor;
import com.quanelor.interactor.device.SetDeviceNameInteractor;
import com.quanelor.interactor.device.SetDeviceUIDInteractor;
import com.quanelor.interactor.device.SetOSLanguageInteractor;
import com.quanelor.interactor.device.SetOSTimeFormatInteractor;
import com.quanelor.interactor.device.SetOSTimeZoneInteractor;
import com.quanelor.interactor.oauth.ClearCurrentAuthorizationInfoInteractor;
import com.quanelor.interactor.sociallogin.ClearSocialLoginConfigInteractor;
import com.quanelor.interactor.tracker.AppStatsEventLoggerDispatcher;
import com.quanelor.interactor.user.current.CleanCurrentUserInfoInteractor;
import com.quanelor.interactor.user.current.SetUserNameInteractor;
import com.alsavia.ui.common.SettingsHelper;

import static org.koin.java.KoinJavaComponent.get;

/**
 * The application base of the brands: BaseDefaultApp's start-up, then the tracker and the brand hooks.
 */
public abstract class DefaultApp extends BaseDefaultApp {

    protected static AppStatsEventLoggerDispatcher trackerController;

    @Override
    public void onCreate() {
        // FirebaseInitProvider and FacebookInitProvider do this first on a device; hosts that start the application
        // without its content providers (Robolectric) need it here. On a device both calls find the SDK set up.
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        super.onCreate();
        trackerController = get(AppStatsEventLoggerDispatcher.class);
        trackerController.addTrackerController(new FirebaseAppStatsEventLogger(this));
        initCrashLoggerKeys();
    }

    private void initCrashLoggerKeys() {
        get(SetOSLanguageInteractor.class).execute();
        get(SetOSTimeZoneInteractor.class).execute();
        get(SetOSTimeFormatInteractor.class).execute();
        get(SetDeviceUIDInteractor.class).execute();
        get(SetDeviceNameInteractor.class).execute();
        get(SetUserNameInteractor.class).execute();
    }

    public static AppStatsEventLoggerDispatcher getTrackerController() {
        return trackerController;
    }

    /**
     * Forgets who uses the application: the user's settings, the current user, its authorization, branding and the
     * social-login config.
     */
    public static void cleanLocalData() {
        SettingsHelper.clearAll();
        get(CleanCurrentUserInfoInteractor.class).execute();
        get(ClearCurrentAuthorizationInfoInteractor.class).execute();
        get(ClearCurrentBrandingConfigInteractor.class).execute();
        get(ClearSocialLoginConfigInteractor.class).execute();
    }

    /** The web messages are fetched again, in the current language. */
    public static void cleanWebMessages() {
        com.alsavia.ui.message.WebMessageController.clean();
    }

    /** Forgets the reference values (the labels), which the next start fetches again. */
    public static void cleanRefValues() {
        get(com.quanelor.datasource.local.refvalues.AppLabelLocalDataSource.class).update(java.util.Collections.emptyList());
    }

    public abstract String getOauthIntent();

    /**
     * Applies the current collection permissions to the analytics, crash reporting and performance SDKs.
     */
    protected void updateDataCollectionEnabled() {
        FirebaseAnalytics.getInstance(this)
                .setAnalyticsCollectionEnabled(get(IsAnalyticsCollectionEnabledInteractor.class).execute());
        FirebaseCrashlytics.getInstance()
                .setCrashlyticsCollectionEnabled(get(IsCrashLoggerCollectionEnabledInteractor.class).execute());
        FirebasePerformance.getInstance()
                .setPerformanceCollectionEnabled(get(IsPerformanceCollectionEnabledInteractor.class).execute());
    }
}
