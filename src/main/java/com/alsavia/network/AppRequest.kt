package com.alsavia.network

import com.quanelor.remotedatasource.getrequests.GetRequest
import com.quanelor.remotedatasource.getrequests.wrapper.GetRequestDependencyWrapper
import org.koin.java.KoinJavaComponent

/** A request's error, shown in the shared dialog unless [showDialog] says no or the request was canceled. */
internal fun showRequestError(request: GetRequest, status: Int, title: String, message: String, showDialog: Boolean) {
    if (showDialog && !request.isCanceled) {
        KoinJavaComponent.get(GetRequestDependencyWrapper::class.java).showErrorDialog(status, title, message)
    }
}

/** A listener of [key]'s answer that hands the answer to [onAnswer] and errors to [onError]. */
internal fun listener(
    key: String,
    onError: (GetRequest, Int, String, String) -> Boolean,
    onAnswer: (GetRequest, Map<String, Any>) -> Unit,
) = object : GetRequest.ResponseListener("${key}Response") {
    override fun onResponse(request: GetRequest, response: Map<String, Any>, code: Int) = onAnswer(request, response)

    override fun onResponseWithError(request: GetRequest, status: Int, title: String?, message: String?) =
        showRequestError(request, status, title.orEmpty(), message.orEmpty(), onError(request, status, title.orEmpty(), message.orEmpty()))
}
