package com.alsavia.network

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** The exchange of the sign-in service's token (sent in the customer info) for the back end's own. */
interface ExternalAuthService {

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun externalAuth(@Body request: ExternalAuthRequest): ExternalAuthResponse
}

/** Serializes as {"externalAuth":{"email":"<e-mail>"}}. */
data class ExternalAuthRequest(@SerializedName("externalAuth") val request: Body) {
    data class Body(@SerializedName("email") val email: String)
}

/** {"externalAuthResponse":{"token":"<the prospects token>","profileId":"<the user's profile>"}}. */
data class ExternalAuthResponse(@SerializedName("externalAuthResponse") val response: Body) {
    data class Body(
        @SerializedName("token") val token: String,
        @SerializedName("profileId") val profileId: String,
    )
}
