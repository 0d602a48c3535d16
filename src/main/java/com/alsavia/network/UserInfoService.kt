/*
 * Declares two reads of the signed-in user's setup, feature permissions and social login config,
 * each posted under its own envelope with 15000 timeout headers. Default request arguments let
 * callers invoke both with no arguments.
 */
package com.alsavia.network

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserInfoService {

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun getUserFeaturePermissions(
        @Body request: GetUserFeaturePermissionsRequest = GetUserFeaturePermissionsRequest()
    ): GetUserFeaturePermissionsResponse

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun getSocialLoginConfig(
        @Body request: GetSocialLoginConfigRequest = GetSocialLoginConfigRequest()
    ): GetSocialLoginConfigResponse
}

/**
 * Serializes as {"getUserFeaturePermissions":{}}.
 */
data class GetUserFeaturePermissionsRequest(
    @SerializedName("getUserFeaturePermissions") val request: Map<String, String> = emptyMap()
)

data class GetUserFeaturePermissionsResponse(
    @SerializedName("getUserFeaturePermissionsResponse") val body: Body?
) {
    /**
     * Permissions come as plain names, and a null list means the answer sent none.
     */
    data class Body(@SerializedName("permissions") val permissions: List<String>?)
}

/**
 * Serializes as {"getSocialLoginConfig":{}}.
 */
data class GetSocialLoginConfigRequest(
    @SerializedName("getSocialLoginConfig") val request: Map<String, String> = emptyMap()
)

data class GetSocialLoginConfigResponse(
    @SerializedName("getSocialLoginConfigResponse") val body: Body?
) {
    /**
     * Both fields are nullable wrappers, so an answer that leaves out isEnabled yields null rather
     * than false.
     */
    data class Body(@SerializedName("isEnabled") val isEnabled: Boolean?, @SerializedName("requestKeys") val requestKeys: List<String>?)
}
