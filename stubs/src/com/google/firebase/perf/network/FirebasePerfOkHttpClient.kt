// Stand-in for Firebase Performance's OkHttp wrapper (see FirebasePerformance.kt): the call runs as it is.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
