/*
 * Answers Dart's method-channel calls with the Android secure id, the push token last held by the
 * messaging service, and the fixed platform name "fcm".
 */
package installation

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import ca.belvero.mobile.services.notifications.PushNotificationsFirebaseMessagingService
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Tells Dart what it registers this device with: its id, its push token and its push platform. */
class DeviceInstallationService(val context: Context) {

    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // An absent token answers with the error code UNAVAILABLE rather than a null success; any
        // other method name answers notImplemented.
        when (call.method) {
            "getDeviceId" -> result.success(deviceId())
            "getDeviceToken" -> PushNotificationsFirebaseMessagingService.currentToken
                ?.let { result.success(it) }
                ?: result.error("UNAVAILABLE", "No push token has been received yet", null)
            "getDevicePlatform" -> result.success("fcm")
            else -> result.notImplemented()
        }
    }

    /**
     * The hardware-id lint is silenced here; ANDROID_ID can be null, which then reaches Dart as a
     * null success.
     */
    @SuppressLint("HardwareIds")
    private fun deviceId(): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
