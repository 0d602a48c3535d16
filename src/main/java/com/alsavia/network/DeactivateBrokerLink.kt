package com.alsavia.network

import com.quanelor.remotedatasource.getrequests.GetRequest

/**
 * Ends the client's link to the agent: without [force] the back end only answers the warning to confirm.
 */
class DeactivateBrokerLink(accessCode: String?, pushToken: String?, force: Boolean, response: Response) : GetRequest(
    KEY, null, mapOf("code" to accessCode.orEmpty(), "pushToken" to pushToken.orEmpty(), "force" to force),
    true, null, listener(KEY, response::onResponseWithError) { request, answer ->
        response.onResponse(request, answer["warningMessage"] as? String)
    }
) {
    interface Response {
        fun onResponseWithError(pRequest: GetRequest, pCode: Int, pTitle: String, pMessage: String): Boolean

        fun onResponse(pRequest: GetRequest, pWarningMessage: String?)
    }

    private companion object {
        const val KEY = "deactivateBrokerLink"
    }
}
