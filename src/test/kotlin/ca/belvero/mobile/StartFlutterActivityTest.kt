/*
 * One walkthrough test: a push message becomes a notification whose saved content intent starts
 * MainActivity, a token is given to the service, and each channel's call is printed with its
 * answer, then whatever was sent to Dart. The photo helper writes solid-colour PNG files so the
 * slideshow has real images to decode, the run waits until one is displayed, then draws the
 * viewer's window to a bitmap and checks its visible texts.
 */
package ca.belvero.mobile

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import ca.belvero.mobile.services.notifications.PushNotificationsFirebaseMessagingService
import com.evbenix.AppTest
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The second start command: a push message is shown and tapped, which starts ca.belvero.mobile.MainActivity; then one
 * method call goes on each of its channels, as Dart would send it, and each answer is printed. The media_slideshow
 * call opens the photo viewer, whose screen is written to target/flutter-screen.png (the Flutter host itself renders
 * nothing: its UI is Dart).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartFlutterActivityTest : AppTest() {

    @Test
    fun flutterActivityStartsAndEachChannelAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PushNotificationsFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New listing")
            putString("gcm.n.body", "A house matches your search")
            putString("type", "Notification")
            putString("return_url", "https://belvero.test/listing/42")
        }))
        // single asserts exactly one notification, whose saved content intent then serves as the
        // tap that starts MainActivity.
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        println("Notification shown: ${shown.extras.getString("android.title")}; tapped")
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        // Given after MainActivity is set up, as in aNewTokenReachesDart, so getDeviceToken below
        // answers with it rather than UNAVAILABLE.
        service.onNewToken("demo-push-token")

        val photos = listOf("Kitchen" to Color.rgb(200, 120, 60), "Garden" to Color.rgb(60, 160, 80), "Lounge" to Color.rgb(70, 90, 180))
            .map { (name, colour) -> mapOf("name" to name, "location" to "file://" + photo(app, name, colour)) }
        val calls = listOf(
            Triple("ca.belvero.mobile/comscore_analytics", "initialize", null),
            Triple("ca.belvero.mobile/deviceinstallation", "getDeviceToken", null),
            Triple("ca.belvero.mobile/didomi_helper", "isVendorEnabled", mapOf("vendor" to "COMSCORE")),
            Triple("ca.belvero.mobile/facebook_sdk", "initialize", null),
            Triple("ca.belvero.mobile/notificationaction", "getLaunchAction", null),
            Triple("ca.belvero.mobile/notificationregistration", "refreshRegistration", null),
            Triple("media_slideshow", "openSlideshow", mapOf("images" to photos, "initialIndex" to 1)),
        )
        val messenger = activity.flutterEngine!!.dartExecutor.binaryMessenger
        // Each answer is printed through its text form, the same form the other test class
        // compares.
        calls.forEach { (channel, method, arguments) ->
            println("$channel $method(${arguments ?: ""}) -> ${messenger.callFromDart(channel, method, arguments)}")
        }
        // Lists what the tap and the token made the activity send to Dart.
        messenger.sentToDart.forEach { (channel, call) -> println("Sent to Dart on $channel: $call") }

        // nextStartedActivity is the viewer intent that the slideshow call started.
        val viewer = Robolectric.buildActivity(PhotoViewerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val root = viewer.window.decorView
        // Idles the main looper until photoShown is true, which needs the pool-thread decode to
        // have been posted back to its view.
        waitFor { idle(); photoShown(root) }
        // The bitmap takes the laid-out size of the decor view; the native graphics mode the class
        // enables makes the drawing produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        File("target/flutter-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = texts(root)
        println("Screen of ${viewer.javaClass.name} (target/flutter-screen.png): $texts")
        // Texts come in view-tree order; initialIndex 1 selects Garden, the second of three
        // photos, shown as "2 / 3".
        assertEquals(listOf("Close", "Garden", "2 / 3"), texts)
    }

    /**
     * Writes a 320 by 240 PNG filled with one colour to the cache directory and returns its path.
     */
    private fun photo(context: Context, name: String, colour: Int): String {
        val file = File(context.cacheDir, "$name.png")
        val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * ImageButton extends ImageView, so it is matched first and excluded: a button icon must not
     * count as a shown photo.
     */
    private fun photoShown(view: View): Boolean = when (view) {
        is ImageButton -> false
        is ImageView -> view.isShown && view.drawable != null
        is ViewGroup -> (0 until view.childCount).any { photoShown(view.getChildAt(it)) }
        else -> false
    }

    /**
     * Collects the text of every shown TextView depth-first; hidden ones are skipped, and Button
     * extends TextView, so button labels count too.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
