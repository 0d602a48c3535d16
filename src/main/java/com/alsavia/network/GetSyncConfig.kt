/*
 * Sends a getSyncConfig request and builds a SyncConfig from the answer's syncConfig entry. It
 * stores that config through SettingsHelper, then passes the same object to the caller.
 */
package com.alsavia.network

import com.alsavia.data.SyncConfig
import com.alsavia.ui.common.SettingsHelper
import com.quanelor.remotedatasource.getrequests.GetRequest

/**
 * Reads the user's sync settings from the back end and keeps them (SettingsHelper.getSyncConfig reads them).
 */
class GetSyncConfig(response: Response) : GetRequest(KEY, null, null, true, null, listener(KEY, response::onResponseWithError) { request, answer ->
    val syncConfig = SyncConfig(answer["syncConfig"])
    /**
     * Saving comes before the callback, so code in onResponse that reads
     * SettingsHelper.getSyncConfig already sees the new settings.
     */
    SettingsHelper.saveSyncConfig(syncConfig)
    response.onResponse(request, syncConfig)
}) {
    interface Response {
        fun onResponse(pRequest: GetRequest, pSyncConfig: SyncConfig)

        fun onResponseWithError(pRequest: GetRequest, pCode: Int, pTitle: String, pMessage: String): Boolean = true
    }

    private companion object {
        const val KEY = "getSyncConfig"
    }
}
