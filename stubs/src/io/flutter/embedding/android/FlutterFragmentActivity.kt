// Stand-in for the Flutter embedding (the host engine, not served by the registries this build reaches): the
// activity creates a FlutterEngine and calls configureFlutterEngine, as the embedding does. No Dart runs and
// nothing is rendered; method calls are delivered to the registered handlers and what is sent to Dart is recorded.
package io.flutter.embedding.android

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.engine.FlutterEngine

open class FlutterFragmentActivity : FragmentActivity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine(this).also { configureFlutterEngine(it) }
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) = Unit
}
