package bridge

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * One of MainActivity's two notification channels to Dart. The action bridge ([ACTION]) keeps the tap that launched
 * the app as its payload and answers "getLaunchAction" with it, once only when [launchActionOnce]; the registration
 * bridge ([REGISTRATION]) only sends (its payload is the activity that posts the token).
 */
class NotificationBridge(private val kind: Int, private val launchActionOnce: Boolean) {
    var channel: Any? = null
    var payload: Any? = null

    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (kind == ACTION && call.method == "getLaunchAction") {
            result.success(payload)
            if (launchActionOnce) payload = null
        } else {
            result.notImplemented()
        }
    }

    companion object {
        const val ACTION = 11
        const val REGISTRATION = 12
    }
}
