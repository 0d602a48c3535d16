/*
 * Hosts the Flutter UI and wires native handlers to Dart over named method channels once the
 * engine is configured. Two NotificationBridge objects are published into the companion fields of
 * PushNotificationsFirebaseMessagingService. The action bridge carries notification taps to Dart.
 * The registration bridge holds this activity as its payload so the service can send FCM tokens. A
 * tap that launches the activity is stored on the action bridge's payload. A tap delivered to a
 * running activity through onNewIntent is sent to Dart as "triggerAction" right away.
 */
package ca.belvero.mobile

import android.content.Intent

import bridge.NotificationBridge

import ca.belvero.mobile.services.notifications.PushNotificationsFirebaseMessagingService

import channels.ComScoreAnalyticsChannelHandler
import channels.DidomiHelperChannelHandler

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging

import facebook.FacebookSdkChannelHandler

import installation.DeviceInstallationService

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterFragmentActivity() {
    private val mediaSlideshowChannel = "media_slideshow"
    private lateinit var deviceInstallationService: DeviceInstallationService

    /**
     * Order matters here. deviceInstallationService must be assigned before the Play services
     * check reads its context, or the lateinit access throws. The action bridge must also be
     * published before dispatchNotificationIntent looks it up.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val comScoreAnalyticsChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "ca.belvero.mobile/comscore_analytics")
        ComScoreAnalyticsChannelHandler(applicationContext).also { handler ->
            comScoreAnalyticsChannel.setMethodCallHandler { call, result -> handler.handleMethodCall(call, result) }
        }
        deviceInstallationService = DeviceInstallationService(applicationContext).also { handler ->
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "ca.belvero.mobile/deviceinstallation")
                .setMethodCallHandler { call, result -> handler.handleMethodCall(call, result) }
        }
        DidomiHelperChannelHandler(this).also { handler ->
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "ca.belvero.mobile/didomi_helper")
                .setMethodCallHandler { call, result -> handler.handleMethodCall(call, result) }
        }
        FacebookSdkChannelHandler(applicationContext).also { handler ->
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "ca.belvero.mobile/facebook_sdk")
                .setMethodCallHandler { call, result -> handler.handleMethodCall(call, result) }
        }
        // The action bridge answers Dart calls on its own channel and keeps that channel, so
        // dispatchNotificationIntent can later call back into Dart.
        NotificationBridge(11, false).also { bridge ->
            val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "ca.belvero.mobile/notificationaction")
            bridge.channel = channel
            channel.setMethodCallHandler { call, result -> bridge.handleMethodCall(call, result) }
            PushNotificationsFirebaseMessagingService.notificationAction = bridge
        }
        // No call handler is set on the registration channel. It is used only outbound, by
        // onNewToken, which casts this payload to MainActivity to reach the UI thread.
        NotificationBridge(12, false).also {
            it.payload = this
            it.channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "ca.belvero.mobile/notificationregistration")
            PushNotificationsFirebaseMessagingService.notificationRegistration = it
        }
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(deviceInstallationService.context) == ConnectionResult.SUCCESS) {
            // The completion listener ignores the result; in this code a token reaches Dart only
            // through onNewToken.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { }
        }
            // Passing true stores a launching tap on the bridge instead of invoking the channel.
            dispatchNotificationIntent(intent, true)
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, mediaSlideshowChannel).setMethodCallHandler(MediaSlideshowChannelHandler(this))
    }

    /**
     * Releases the registration bridge, which holds this activity, unless a newer activity has
     * replaced it.
     */
    override fun onDestroy() {
        if (PushNotificationsFirebaseMessagingService.notificationRegistration?.payload === this) {
            PushNotificationsFirebaseMessagingService.notificationRegistration = null
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        dispatchNotificationIntent(intent, false)
    }

    companion object {
        /**
         * Only the types "Notification" and "ChatMessage" with a non-empty return_url pass. Any
         * other type, a null extra, or a missing action bridge drops the intent silently. For
         * example, type "ChatMessage" with return_url "/chat/7" becomes {type: "ChatMessage",
         * returnUrl: "/chat/7"}, with the key renamed to returnUrl.
         */
        fun dispatchNotificationIntent(intent: Intent, cached: Boolean) {
            val type = intent.getStringExtra("type")
            if (type == "Notification" || type == "ChatMessage") {
                val returnUrl = intent.getStringExtra("return_url")
                if (returnUrl != null && returnUrl.isNotEmpty()) {
                    val notification = mapOf("type" to type, "returnUrl" to returnUrl)
                    if (cached) {
                        val sharedInstance = PushNotificationsFirebaseMessagingService.notificationAction
                        if (sharedInstance != null) {
                            // This overwrites any earlier stored tap, so only the latest launch
                            // payload is kept.
                            sharedInstance.payload = notification
                        }
                    } else {
                        val shared = PushNotificationsFirebaseMessagingService.notificationAction
                        if (shared != null) {
                            (shared.channel as MethodChannel).invokeMethod("triggerAction", notification, null)
                        }
                    }
                }
            }
        }
    }
}
