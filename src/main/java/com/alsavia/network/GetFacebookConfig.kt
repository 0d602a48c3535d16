/*
 * Sends a getFacebookConfig request and hands the caller the token and uid of mainAccountConfig,
 * wrapped as a FacebookConfig.
 */
package com.alsavia.network

import com.alsavia.data.FacebookConfig
import com.quanelor.remotedatasource.getrequests.GetRequest

/**
 * Reads the agent's Facebook connection.
 */
class GetFacebookConfig(response: Response) : GetRequest(KEY, null, null, true, null, listener(KEY, response::onResponseWithError) { request, answer ->
    val account = answer["mainAccountConfig"] as? Map<*, *>
    /**
     * A missing account, or a field that is not a string, becomes null, so a config is built even
     * when the answer has no account.
     */
    response.onResponse(request, FacebookConfig(FacebookConfig.AccountConfig(account?.get("accessToken") as? String, account?.get("uid") as? String)))
}) {
    interface Response {
        fun onResponse(pRequest: GetRequest, pFacebookConfig: FacebookConfig)

        /**
         * Callers that do not override this get true for every error.
         */
        fun onResponseWithError(pRequest: GetRequest, pCode: Int, pTitle: String, pMessage: String): Boolean = true
    }

    private companion object {
        const val KEY = "getFacebookConfig"
    }
}
