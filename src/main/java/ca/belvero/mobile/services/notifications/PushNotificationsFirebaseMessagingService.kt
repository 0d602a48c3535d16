/*
 * Receives Firebase Cloud Messaging events. Each incoming message becomes a system notification
 * whose tap reopens MainActivity with the message's type and return_url as extras. Each new token
 * is stored and forwarded to Dart. The companion fields are the state shared with MainActivity,
 * which sets both bridges when its Flutter engine is configured and clears the registration bridge
 * when it is destroyed.
 */
package ca.belvero.mobile.services.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import bridge.NotificationBridge

import ca.belvero.mobile.MainActivity
import ca.belvero.mobile.R

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import factory.NotificationChannelFactory

import io.flutter.plugin.common.MethodChannel

import setup.NotificationChannelSetup

class PushNotificationsFirebaseMessagingService:FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        currentToken = token
        // This runs only while a MainActivity has published the registration bridge. The channel
        // call is posted to that activity's UI thread because Flutter method channels must be used
        // from the main thread.
        notificationRegistration?.let {
            (it.payload as MainActivity).runOnUiThread {
                (it.channel as MethodChannel).invokeMethod("triggerToken", mapOf("token" to token), null)
            }
        }
    }
    override fun onMessageReceived(message: RemoteMessage) {
        // Missing notification fields or data keys become empty strings, so
        // dispatchNotificationIntent later drops a message with no return_url.
        val title = message.notification?.title ?: ""
        val body = message.notification?.body ?: ""
        val imageUrl = message.notification?.imageUrl
        val type = message.data["type"] ?: ""
        val returnUrl = message.data["return_url"] ?: ""

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does nothing, so this can repeat on every
            // message.
            NotificationChannelSetup.prepare()
            notificationManager.createNotificationChannel(NotificationChannelFactory.createDefaultChannel())
        }

        // Create an Intent for the activity you want to start
        val resultIntent = Intent(this, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra("type", type)
            .putExtra("return_url", returnUrl)
        // toInt keeps the low 32 bits of the millisecond clock, so the id may be negative. It is
        // reused as the PendingIntent request code.
        val notificationId = System.currentTimeMillis().toInt()
        // CLEAR_TASK starts a fresh MainActivity, so the tap arrives through
        // configureFlutterEngine, not onNewIntent. The notification id as request code gives each
        // notification its own PendingIntent, so a later message does not overwrite its extras.
        val resultPendingIntent: PendingIntent? = PendingIntent.getActivity(this, notificationId, resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The notification is posted under "default_channel_id", and auto-cancel removes it from
        // the shade when tapped.
        val notification = NotificationCompat.Builder(this, "default_channel_id")
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(R.drawable.status_bar_icon)
            .setAutoCancel(true)
            .setContentIntent(resultPendingIntent)
            .build()

        notificationManager.notify(notificationId, notification)

    }

    companion object {
        /**
         * Holds the latest token from onNewToken; it starts as null and nothing in this service
         * clears it.
         */
        var currentToken:String? = null
        var notificationRegistration:NotificationBridge? = null
        var notificationAction:NotificationBridge? = null
    }
}
