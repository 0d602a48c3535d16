package com.alsavia;

import com.alsavia.firebase.tracker.FirebaseAppStatsEventLogger;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quanelor.interactor.applicationconfig.IsAnalyticsCollectionEnabledInteractor;
import com.quanelor.interactor.applicationconfig.IsCrashLoggerCollectionEnabledInteractor;
import com.quanelor.interactor.tracker.AppStatsEventLoggerDispatcher;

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
    }

    public static AppStatsEventLoggerDispatcher getTrackerController() {
        return trackerController;
    }

    public abstract String getOauthIntent();

    /**
     * Applies the current collection permissions to the analytics and crash reporting SDKs.
     */
    protected void updateDataCollectionEnabled() {
        FirebaseAnalytics.getInstance(this)
                .setAnalyticsCollectionEnabled(get(IsAnalyticsCollectionEnabledInteractor.class).execute());
        FirebaseCrashlytics.getInstance()
                .setCrashlyticsCollectionEnabled(get(IsCrashLoggerCollectionEnabledInteractor.class).execute());
    }
}
