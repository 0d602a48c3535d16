/*
 * Both overloads ignore a null request, and getInstance resolves the shared helper from Koin for
 * Java callers.
 */
package com.quanelor.remotedatasource.getrequests

import com.android.volley.Request
import com.android.volley.RequestQueue
import org.koin.java.KoinJavaComponent

/**
 * Sends the Volley requests of the application on its one request queue.
 */
class NetworkRequestHelper(private val requestQueue: RequestQueue) {

    fun addToRequestQueue(request: Request<*>?) {
        request?.let { requestQueue.add(it) }
    }

    fun addToRequestQueue(tag: Any?, request: Request<*>?) {
        request?.let {
            // This tag replaces any tag the request already had, such as the one set in
            // GetRequest's constructor.
            it.tag = tag
            requestQueue.add(it)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): NetworkRequestHelper = KoinJavaComponent.get(NetworkRequestHelper::class.java)
    }
}
