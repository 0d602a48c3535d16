/*
 * Sends a setSyncConfig request and reports success without data. Its parameter flattens the
 * config's JSON object one level into a key-to-value map. toJSON must return an object; a null
 * throws while the request is still being constructed.
 */
package com.alsavia.network

import com.alsavia.data.SyncConfig
import com.quanelor.remotedatasource.getrequests.GetRequest

/**
 * Writes the user's sync settings to the back end.
 */
class SetSyncConfig(syncConfig: SyncConfig, response: Response) : GetRequest(
    KEY, null, mapOf("syncConfig" to syncConfig.toJSON()!!.let { json -> json.keys().asSequence().associateWith { json.get(it) } }),
    true, null, listener(KEY, response::onResponseWithError) { request, _ -> response.onResponse(request) }
) {
    interface Response {
        fun onResponse(request: GetRequest)

        fun onResponseWithError(request: GetRequest, pCode: Int, pTitle: String, pMessage: String): Boolean
    }

    private companion object {
        const val KEY = "setSyncConfig"
    }
}
