/*
 * Declares the call that fetches the web messages for one language key, posted under
 * getWebMessages with 15000 timeout headers. The list and its wrapper may both be null in the
 * answer.
 */
package com.alsavia.network

import com.alsavia.data.WebMessage
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface WebMessageService {

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun getWebMessages(@Body request: GetWebMessagesRequest): GetWebMessagesResponse
}

/**
 * Serializes as {"getWebMessages":{"language":"<key>"}}.
 */
data class GetWebMessagesRequest(@SerializedName("getWebMessages") val request: Body) {
    data class Body(@SerializedName("language") val language: String)
}

data class GetWebMessagesResponse(@SerializedName("getWebMessagesResponse") val body: Body?) {
    /**
     * Gson leaves this null when the answer has no messages field.
     */
    data class Body(@SerializedName("messages") val messages: List<WebMessage>?)
}
