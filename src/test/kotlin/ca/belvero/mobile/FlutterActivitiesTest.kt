/*
 * Robolectric tests that start MainActivity and drive its Flutter method channels as Dart would,
 * through a test messenger whose callFromDart returns each answer and whose sentToDart records the
 * calls sent to Dart. They cover SDK starts before and after consent, the device installation
 * answers, notification taps at launch and later, notification building from a push message, token
 * delivery, and the photo viewer's wrap from last image to first.
 */
package ca.belvero.mobile

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import ca.belvero.mobile.services.notifications.PushNotificationsFirebaseMessagingService
import com.evbenix.AppTest
import com.evbenix.kmm.data.DidomiPurpose
import com.evbenix.kmm.data.DidomiPurposeMapper
import com.evbenix.kmm.data.DidomiVendor
import com.evbenix.kmm.data.DidomiVendorMapper
import com.google.firebase.messaging.RemoteMessage
import io.didomi.sdk.Didomi
import io.flutter.plugin.common.MethodCall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FlutterActivitiesTest : AppTest() {

    /**
     * Set only by start, so a test must call start before messenger is used.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read on each access, so it always reaches the engine of the activity started last.
     */
    private val messenger get() = controller.get().flutterEngine!!.dartExecutor.binaryMessenger

    /**
     * setup runs the activity through create, start, resume and visible before the test continues.
     */
    private fun start(intent: Intent? = null) {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * Answers are compared as text: successes by value, errors and notImplemented in the "error
     * ..." form the assertions spell out.
     */
    private fun call(channel: String, method: String, arguments: Any? = null) =
        messenger.callFromDart(channel, method, arguments).toString()

    /**
     * The intent a notification tap delivers: type and return_url extras on an intent for
     * MainActivity, as the notification test also checks.
     */
    private fun tap(type: String, returnUrl: String) =
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("type", type).putExtra("return_url", returnUrl)

    /**
     * The messaging service keeps these at class level, where they outlive each test, so they are
     * reset to keep a token or action from leaking into the next test.
     */
    @After
    fun forgetBridges() {
        PushNotificationsFirebaseMessagingService.currentToken = null
        PushNotificationsFirebaseMessagingService.notificationAction = null
        PushNotificationsFirebaseMessagingService.notificationRegistration = null
    }

    @Test
    fun eachChannelAnswersACall() {
        start()
        // Before any consent is given, both SDK starts and the vendor check answer false.
        val consent = listOf(
            call("ca.belvero.mobile/comscore_analytics", "initialize"),
            call("ca.belvero.mobile/facebook_sdk", "initialize"),
            call("ca.belvero.mobile/didomi_helper", "isVendorEnabled", mapOf("vendor" to "COMSCORE")),
        )
        assertEquals(listOf("false", "false", "false"), consent)
        // Grants every purpose and vendor the Didomi mappers know and refuses none, so each
        // consent-gated answer below turns true.
        val purposes = DidomiPurpose.values().map { DidomiPurposeMapper().toPurposeId(it) }.toSet()
        val vendors = DidomiVendor.values().map { DidomiVendorMapper().toVendorId(it) }.toSet()
        Didomi.getInstance().setUserStatus(purposes, emptySet(), vendors, emptySet())

        assertEquals("true", call("ca.belvero.mobile/comscore_analytics", "initialize"))
        assertEquals("true", call("ca.belvero.mobile/facebook_sdk", "initialize"))
        assertEquals("true", call("ca.belvero.mobile/didomi_helper", "isPurposeEnabled", mapOf("purpose" to "DEVELOP_IMPROVE_PRODUCT")))
        // An unknown purpose name is rejected with INVALID_ARGUMENT rather than answered false.
        assertEquals("error INVALID_ARGUMENT: Unknown purpose: ADS", call("ca.belvero.mobile/didomi_helper", "isPurposeEnabled", mapOf("purpose" to "ADS")))
        assertEquals("null", call("ca.belvero.mobile/didomi_helper", "setupUI"))
        assertEquals("0123456789abcdef", call("ca.belvero.mobile/deviceinstallation", "getDeviceId"))
        assertEquals("fcm", call("ca.belvero.mobile/deviceinstallation", "getDevicePlatform"))
        // No token has been received in this test, so the token call fails as UNAVAILABLE.
        assertTrue(call("ca.belvero.mobile/deviceinstallation", "getDeviceToken").startsWith("error UNAVAILABLE"))
        assertEquals("null", call("ca.belvero.mobile/notificationaction", "getLaunchAction"))
        // A method this channel does not handle comes back in the notImplemented form.
        assertEquals("error notImplemented: null", call("ca.belvero.mobile/notificationaction", "clear"))

        val images = listOf(mapOf("name" to "Front", "location" to "file:///front.png"), mapOf("name" to "Back", "location" to "file:///back.png"))
        // The call answers true and starts PhotoViewerActivity with the images as parcelable
        // PhotoImage extras and the start index.
        assertEquals("true", call("media_slideshow", "openSlideshow", mapOf("images" to images, "initialIndex" to 1)))
        val opened = shadowOf(controller.get()).nextStartedActivity
        assertEquals(PhotoViewerActivity::class.java.name, opened.component?.className)
        assertEquals(1, opened.getIntExtra("initialIndex", 0))
        assertEquals("Back", opened.getParcelableArrayListExtra<photos.PhotoImage>("images")!![1].name)
        // An empty image list is refused with INVALID_ARGUMENT instead of opening an empty viewer.
        assertEquals("error INVALID_ARGUMENT: No images to show", call("media_slideshow", "openSlideshow", mapOf("images" to emptyList<Any>())))
    }

    @Test
    fun aLaunchTapIsCachedAndANewIntentTapIsSent() {
        start(tap("Notification", "https://belvero.test/listing/1"))
        // A tap that launched the activity is held for Dart to fetch with getLaunchAction, and
        // nothing is pushed to Dart.
        assertEquals("{type=Notification, returnUrl=https://belvero.test/listing/1}", call("ca.belvero.mobile/notificationaction", "getLaunchAction"))
        assertTrue(messenger.sentToDart.isEmpty())

        // Of the three later taps, the Promotion tap and the ChatMessage tap with an empty return
        // URL send nothing; only the last one reaches Dart.
        controller.newIntent(tap("Promotion", "https://belvero.test/promo"))
        controller.newIntent(tap("ChatMessage", ""))
        controller.newIntent(tap("ChatMessage", "https://belvero.test/chat/7"))
        // single fails if any other call was sent, so this also proves exactly one call went to
        // Dart.
        val (channel, sent) = messenger.sentToDart.single()
        assertEquals("ca.belvero.mobile/notificationaction", channel)
        assertEquals("triggerAction({type=ChatMessage, returnUrl=https://belvero.test/chat/7})", sent.toString())
    }

    @Test
    fun aPushMessageBecomesANotificationThatOpensMainActivity() {
        val service = Robolectric.buildService(PushNotificationsFirebaseMessagingService::class.java).create().get()
        // The gcm.n. keys are read by RemoteMessage as the notification's part; type and
        // return_url stay as data, which the tap intent must carry.
        val message = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New message")
            putString("gcm.n.body", "Your agent wrote")
            putString("type", "ChatMessage")
            putString("return_url", "https://belvero.test/chat/7")
        }
        service.onMessageReceived(RemoteMessage(message))

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        // The notification goes on the channel id that NotificationChannelSetup defines.
        assertEquals("default_channel_id", notification.channelId)
        assertEquals("New message", notification.extras.getString(Notification.EXTRA_TITLE))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals("ChatMessage", intent.getStringExtra("type"))
        assertEquals("https://belvero.test/chat/7", intent.getStringExtra("return_url"))

        // A later message does not change where the first notification leads.
        Thread.sleep(2)
        service.onMessageReceived(RemoteMessage(message.apply { putString("return_url", "https://belvero.test/chat/8") }))
        // Comparing sets checks that each notification kept its own URL, whatever order the
        // manager lists them in.
        assertEquals(setOf("https://belvero.test/chat/7", "https://belvero.test/chat/8"),
            shadowOf(manager).allNotifications.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("return_url") }.toSet())
    }

    @Test
    fun aNewTokenReachesDart() {
        start()
        // A service instance built apart from the activity still reaches the engine of the
        // activity started above.
        Robolectric.buildService(PushNotificationsFirebaseMessagingService::class.java).create().get().onNewToken("token-1")
        idle()
        // Exactly one call, triggerToken with the new token, went to Dart on the registration
        // channel.
        assertEquals("ca.belvero.mobile/notificationregistration" to "triggerToken({token=token-1})",
            messenger.sentToDart.single().let { (channel, call: MethodCall) -> channel to call.toString() })
        // The same token is now what the device installation channel answers.
        assertEquals("token-1", call("ca.belvero.mobile/deviceinstallation", "getDeviceToken"))
    }

    @Test
    fun thePhotoViewerWrapsFromTheLastImageToTheFirst() {
        start()
        // Three images, starting at the last, so one forward swipe must wrap.
        val images = listOf("A", "B", "C").map { mapOf("name" to "Room $it", "location" to "file:///$it.png") }
        call("media_slideshow", "openSlideshow", mapOf("images" to images, "initialIndex" to 2))
        // The viewer is built from the intent the slideshow call started.
        val viewer = Robolectric.buildActivity(PhotoViewerActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get()
        val label = { viewer.findViewById<TextView>(R.id.imageName).text.toString() + " " + viewer.findViewById<TextView>(R.id.imageIndex).text }
        // Labels show the name and a one-based index over the real images, so index 2 reads "3 /
        // 3".
        assertEquals("Room C 3 / 3", label())

        val pager = viewer.findViewById<ViewPager2>(R.id.photoViewPager)
        // With three images the pager holds five pages (C, A, B, C, A): index 2 sits on page 3,
        // the swipe reaches padding page 4, and the idle-state callback moves to page 1.
        pager.setCurrentItem(pager.currentItem + 1, true)
        // Steps the main looper in 20 ms slices, a second in all, so the smooth scroll can finish
        // and go idle.
        repeat(50) { org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS) }
        assertEquals("Room A 1 / 3", label())
        assertEquals(1, pager.currentItem)

        // The close button finishes the viewer.
        viewer.findViewById<android.view.View>(R.id.closeButton).performClick()
        assertTrue(viewer.isFinishing)
    }
}
