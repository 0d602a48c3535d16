// Stand-in for Firebase Performance Monitoring: the only served firebase-perf (22.0.5) needs firebase-config (not
// served) and firebase-common 22 / firebase-components 19, while the analytics and crashlytics served here run on
// firebase-common 20.3.3. It keeps whether performance collection is enabled.
package com.google.firebase.perf

class FirebasePerformance private constructor() {

    var isPerformanceCollectionEnabled = true

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance() = instance
    }
}
