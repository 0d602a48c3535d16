package facebook

import android.content.Context
import com.evbenix.AppBelvero
import com.facebook.FacebookSdk
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** "initialize" starts the Facebook SDK as the app does, when the user's consent allows it, and answers whether it runs. */
class FacebookSdkChannelHandler(private val context: Context) {

    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "initialize") return result.notImplemented()
        (context.applicationContext as AppBelvero).initializeFacebook()
        result.success(FacebookSdk.isFullyInitialized())
    }
}
