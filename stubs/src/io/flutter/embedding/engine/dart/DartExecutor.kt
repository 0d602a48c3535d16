// Stand-in for the Flutter embedding's Dart executor (see io.flutter.embedding.android.FlutterFragmentActivity).
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
