/*
 * Declares the call that posts a device's push token under setPushConfig with 15000 timeout
 * headers. The call returns no body, so success means only that no exception was thrown.
 */
package com.alsavia.network

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PushConfigService {

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun setPushConfig(@Body request: SetPushConfigRequest)
}

/**
 * Serializes as {"setPushConfig":{"deviceId":"<id>","token":"<token>"}}; an empty token stops the pushes.
 */
data class SetPushConfigRequest(@SerializedName("setPushConfig") val request: Body) {
    data class Body(
        @SerializedName("deviceId") val deviceId: String,
        @SerializedName("token") val token: String,
    )
}
