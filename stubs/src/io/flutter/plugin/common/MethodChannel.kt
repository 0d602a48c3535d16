// Stand-in for the Flutter embedding's method channel (see io.flutter.embedding.android.FlutterFragmentActivity).
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) messenger.handlers.remove(name) else messenger.handlers[name] = handler
    }

    /** Recorded as sent to Dart; no Dart runs to answer, so a callback hears notImplemented as with no listener. */
    fun invokeMethod(method: String, arguments: Any?, callback: Result?) {
        messenger.sentToDart += name to MethodCall(method, arguments)
        callback?.notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }
}

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?

    override fun toString() = "$method($arguments)"
}
