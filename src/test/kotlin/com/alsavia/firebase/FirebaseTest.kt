/*
 * Robolectric tests of the app's Firebase reporting, with Analytics and Crashlytics replaced by
 * the recording shadows. consent sets Didomi's status for the chosen purposes with all vendors
 * enabled, and each test checks what reached the recorders: a failed back-end request,
 * service-error logs, tracker events, screen names, the device keys set at start, and collection
 * flags following consent.
 */
package com.alsavia.firebase

import android.os.Build
import com.alsavia.DefaultApp
import com.alsavia.data.Device
import com.alsavia.firebase.analytics.ScreenNameUtil.TrackedScreen
import com.alsavia.ui.MainActivity
import com.evbenix.AppTest
import com.evbenix.kmm.data.DidomiPurpose
import com.evbenix.kmm.data.DidomiPurposeMapper
import com.evbenix.kmm.data.DidomiVendor
import com.evbenix.kmm.data.DidomiVendorMapper
import com.google.firebase.perf.FirebasePerformance
import com.quanelor.crashreporting.CrashReportingService
import com.quanelor.data.HostType
import com.quanelor.data.tracker.ListingTrackerEvent
import com.quanelor.data.tracker.SearchTypeTrackerEvent
import com.quanelor.datasource.local.language.DeviceLanguageLocalDataSource
import com.quanelor.exception.general.HttpErrorException
import com.quanelor.interactor.hosttype.SetCurrentHostTypeInteractor
import com.quanelor.interactor.urlinteractor.SetOverridenHttpsUrlInteractor
import io.didomi.sdk.Didomi
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowFirebaseAnalytics::class, ShadowFirebaseCrashlytics::class],
    instrumentedPackages = ["com.google.firebase.analytics.FirebaseAnalytics", "com.google.firebase.crashlytics.FirebaseCrashlytics"],
)
class FirebaseTest : AppTest() {
    /**
     * Both name the shadow companions, so these are the same records the shadows fill.
     */
    private val analytics = ShadowFirebaseAnalytics
    private val crashlytics = ShadowFirebaseCrashlytics

    /**
     * Purposes left out of the list are refused explicitly, so each call replaces the earlier
     * consent instead of adding to it.
     */
    private fun consent(purposes: List<DidomiPurpose> = DidomiPurpose.values().toList()) {
        val all = DidomiPurpose.values().map { DidomiPurposeMapper().toPurposeId(it) }.toSet()
        val given = purposes.map { DidomiPurposeMapper().toPurposeId(it) }.toSet()
        val vendors = DidomiVendor.values().map { DidomiVendorMapper().toVendorId(it) }.toSet()
        Didomi.getInstance().setUserStatus(given, all - given, vendors, emptySet())
    }

    /**
     * The records are shared across tests, so they are emptied after each one.
     */
    @After
    fun clear() {
        analytics.clear()
        crashlytics.clear()
    }

    @Test
    fun aFailedBackEndRequestIsReported() {
        consent()
        // Points the back end at a path that the test expects to fail with 404.
        get<SetOverridenHttpsUrlInteractor>().execute(startBackEnd().url + "/nowhere")
        // getBoards catches the error itself and returns a Failure, so the report is checked in
        // the Crashlytics records.
        kotlinx.coroutines.runBlocking { get<com.quanelor.repository.board.BoardRepository>().getBoards() }
        // The log names the failed request as a quoted "getBoards" key.
        assertTrue(crashlytics.logs.single().contains("\"getBoards\""))
        assertEquals(404, (crashlytics.exceptions.single() as HttpErrorException).statusCode)
    }

    @Test
    fun aServiceErrorIsLoggedWithItsFieldsOnlyWhenCollectionIsAllowed() {
        val service = get<CrashReportingService>()
        val logError = { service.logServiceException(503, "getBoards", "{}", 350, "Busy", "Unavailable", "Later", Exception("E")) }
        // Without consent nothing reaches Crashlytics.
        logError()
        assertTrue(crashlytics.logs.isEmpty() && crashlytics.exceptions.isEmpty())

        consent()
        logError()
        val log = crashlytics.logs.single()
        // The log is a prefix, " : ", then a JSON object holding the request and an object keyed
        // by the request name.
        assertTrue(log.startsWith("CrashReportingHelper Service Error (503) Unavailable : "))
        val root = JSONObject(log.substringAfter(" : "))
        assertEquals("{}", root.getString("request"))
        val error = root.getJSONObject("getBoards")
        assertEquals("Service Error (503)", error.getString("error_type"))
        assertEquals(503, error.getInt("status_code"))
        assertEquals("Unavailable", error.getString("status_message"))
        assertEquals("Later", error.getString("status_message_detailed"))
        // req_time carries the 350 passed to logServiceException.
        assertEquals(350, error.getLong("req_time"))
        assertEquals(Device.deviceIdentifier, error.getString("device_id"))
        assertEquals("en", error.getString("app_language"))
        assertEquals("E", crashlytics.exceptions.single().message)

        // A general network error takes its status code from the exception and logs no status
        // message.
        service.logGeneralNetworkError("getBoards", "{}", 10, HttpErrorException(404))
        val general = JSONObject(crashlytics.logs.last().substringAfter(" : ")).getJSONObject("getBoards")
        assertEquals(404, general.getInt("status_code"))
        assertFalse(general.has("status_message"))
    }

    @Test
    fun aTrackerEventReachesEveryLoggerAndListingEventsAreSentOncePerListing() {
        val tracker = DefaultApp.getTrackerController()
        consent()
        // One search event yields one analytics event with its type lowercased as a parameter, and
        // one log line on the BelveroTracker tag.
        tracker.onSearchEvent(SearchTypeTrackerEvent.MAP)
        assertEquals(listOf("search_type" to mapOf("search_type" to "map")), analytics.events)
        assertEquals(1, ShadowLog.getLogsForTag("BelveroTracker").size)

        analytics.events.clear()
        // Summaries send analytics only when the listing differs from the previous one: A, A, B,
        // B, A gives three listing_details events, and two swipes of A give one listing_photo.
        listOf("A", "A", "B", "B", "A").forEach { tracker.onOpenListingSummary(ListingTrackerEvent(it)) }
        tracker.onListingPhotoSwiped(ListingTrackerEvent("A"))
        tracker.onListingPhotoSwiped(ListingTrackerEvent("A"))
        assertEquals(listOf("listing_details", "listing_details", "listing_details", "listing_photo"), analytics.events.map { it.first })
        assertEquals(mapOf("type" to "half"), analytics.events.first().second)
        // The log counts all 8 calls, 1 search plus 5 summaries plus 2 swipes, so logging is not
        // deduplicated.
        assertEquals(8, ShadowLog.getLogsForTag("BelveroTracker").size)
    }

    @Test
    fun aScreenIsLoggedOnceUntilItChanges() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        listOf(TrackedScreen.HOME_MENU, TrackedScreen.HOME_MENU, TrackedScreen.MORE, TrackedScreen.MORE, TrackedScreen.HOME_MENU)
            .forEach { activity.currentScreenName = it.screenName }
        // Names repeat in the record only after a change: HOME_MENU, HOME_MENU, MORE, MORE,
        // HOME_MENU logs three screens.
        assertEquals(listOf("home_menu", "more", "home_menu"), analytics.screens)

        // After switching to the DEV host, a new screen is not logged, so the count stays at 3.
        get<SetCurrentHostTypeInteractor>().execute(HostType.DEV)
        activity.setCurrentScreenName(TrackedScreen.SETTINGS.screenName)
        assertEquals(3, analytics.screens.size)
    }

    @Test
    fun theCrashLoggerKeysAreSetFromTheDeviceAtStart() {
        // These keys are present at app start, without any consent call in this test.
        assertEquals(get<DeviceLanguageLocalDataSource>().get(), crashlytics.keys["os_language"])
        assertEquals(TimeZone.getDefault().id, crashlytics.keys["os_time_zone"])
        assertEquals(Device.deviceIdentifier, crashlytics.keys["device_uid"])
        assertEquals("${Build.MANUFACTURER} ${Build.MODEL}", crashlytics.keys["device_name"])
        // Only checked to contain "m", which a time pattern with minutes does.
        assertTrue(crashlytics.keys["os_time_format"].orEmpty().contains("m"))
        // The user id is set to an empty string rather than left unset.
        assertEquals("", crashlytics.userId)
    }

    @Test
    fun theCollectionFlagsFollowConsent() {
        // Performance collection is read from the real FirebasePerformance, the other two flags
        // from the recorders.
        val flags = { listOf(analytics.collectionEnabled, crashlytics.collectionEnabled, FirebasePerformance.getInstance().isPerformanceCollectionEnabled) }
        assertEquals(listOf(false, false, false), flags())
        consent()
        assertEquals(listOf(true, true, true), flags())
        // Refusing MEASURE_CONTENT_PERFORMANCE alone turns off only performance collection.
        consent(DidomiPurpose.values().toList() - DidomiPurpose.MEASURE_CONTENT_PERFORMANCE)
        assertEquals(listOf(true, true, false), flags())
        // Refusing every purpose turns all three flags off again.
        consent(emptyList())
        assertEquals(listOf(false, false, false), flags())
    }
}
