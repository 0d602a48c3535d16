/*
 * Sends a getComparablesConfig request through GetRequest and turns the map answer into a
 * ComparableConfig and a result count for the caller's Response.
 */
package com.alsavia.network

import com.alsavia.data.ComparableConfig
import com.quanelor.remotedatasource.getrequests.GetRequest

/**
 * Reads the agent's comparables criteria and how many sales they find.
 */
class GetComparablesConfig(response: Response) : GetRequest(KEY, null, null, true, null, listener(KEY, response::onResponseWithError) { request, answer ->
    val criteria = (answer["comparableConfig"] as? Map<*, *>).orEmpty().entries.associateTo(HashMap()) { (k, v) -> k.toString() to v.toString() }
    /**
     * Each criterion key and value becomes a string, so 3 arrives as "3". A missing or non-map
     * config gives an empty one, and resultsNumber 2.7 truncates to 2, while a missing one gives
     * 0.
     */
    response.onResponse(request, ComparableConfig(criteria), (answer["resultsNumber"] as? Number)?.toInt() ?: 0)
}) {
    interface Response {
        fun onResponseWithError(request: GetRequest, code: Int, title: String, message: String): Boolean

        fun onResponse(request: GetRequest, comparableConfig: ComparableConfig, resultsNumber: Int)
    }

    private companion object {
        const val KEY = "getComparablesConfig"
    }
}
