// Stand-in for the Flutter embedding's messenger (see io.flutter.embedding.android.FlutterFragmentActivity): it
// takes the place of Dart, calling the handlers registered on each channel and recording what is sent to Dart.
package io.flutter.plugin.common

class BinaryMessenger {
    internal val handlers = mutableMapOf<String, MethodChannel.MethodCallHandler>()
    val sentToDart = mutableListOf<Pair<String, MethodCall>>()

    /** What Dart's MethodChannel.invokeMethod does: the channel's handler answers, or no handler answers. */
    fun callFromDart(channel: String, method: String, arguments: Any? = null): Reply {
        val reply = Reply()
        handlers[channel]?.onMethodCall(MethodCall(method, arguments), reply) ?: reply.notImplemented()
        return reply
    }

    class Reply : MethodChannel.Result {
        var value: Any? = null
        var errorCode: String? = null

        override fun success(result: Any?) { value = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            this.errorCode = errorCode; value = errorMessage
        }
        override fun notImplemented() { errorCode = "notImplemented" }

        override fun toString() = errorCode?.let { "error $it: $value" } ?: "$value"
    }
}
