/*
 * Answers Dart's consent calls. The consent data source is fetched from Koin on every call.
 * "setupUI" shows Didomi's notice and replies null. The two lookups share answer, which reads one
 * string argument, maps it to an enum constant and replies with the boolean the data source gives.
 */
package channels

import androidx.fragment.app.FragmentActivity
import com.evbenix.kmm.data.DidomiPurpose
import com.evbenix.kmm.data.DidomiVendor
import com.evbenix.kmm.datasource.local.DidomiLocalDataSource
import io.didomi.sdk.Didomi
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.koin.java.KoinJavaComponent

/**
 * Consent for Dart: "setupUI" shows Didomi's notice over the activity; "isPurposeEnabled" {purpose} and
 * "isVendorEnabled" {vendor} (DidomiPurpose / DidomiVendor names) answer from the user's consent.
 */
class DidomiHelperChannelHandler(private val activity: FragmentActivity) {

    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val consent = KoinJavaComponent.get(DidomiLocalDataSource::class.java)
        when (call.method) {
            "setupUI" -> {
                Didomi.getInstance().setupUI(activity)
                result.success(null)
            }
            "isPurposeEnabled" -> answer(call, "purpose", result) { consent.isPurposeEnabled(DidomiPurpose.valueOf(it)) }
            "isVendorEnabled" -> answer(call, "vendor", result) { consent.isVendorEnabled(DidomiVendor.valueOf(it)) }
            else -> result.notImplemented()
        }
    }

    /**
     * key is both the argument name read from the call and the word used in the error message.
     */
    private fun answer(call: MethodCall, key: String, result: MethodChannel.Result, enabled: (String) -> Boolean) {
        val name = call.argument<String>(key)
        // valueOf throws for a name that matches no constant, and for a missing argument read as
        // an empty string; runCatching turns this, or any exception from the lookup itself, into
        // an INVALID_ARGUMENT reply such as "Unknown vendor: foo". The return inside getOrElse
        // leaves answer, so success is never sent as well.
        val answer = runCatching { enabled(name.orEmpty()) }
            .getOrElse { return result.error("INVALID_ARGUMENT", "Unknown $key: $name", null) }
        result.success(answer)
    }
}
