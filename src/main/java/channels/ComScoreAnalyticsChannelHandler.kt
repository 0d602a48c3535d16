package channels

import android.content.Context
import com.comscore.Analytics
import com.evbenix.AppBelvero
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** "initialize" starts comScore as the app does, when the user's consent allows it, and answers whether it runs. */
class ComScoreAnalyticsChannelHandler(private val context: Context) {

    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "initialize") return result.notImplemented()
        if (!Analytics.isStarted) (context.applicationContext as AppBelvero).initializeComScore()
        result.success(Analytics.isStarted)
    }
}
