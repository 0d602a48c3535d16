/*
 * The reply of authorize, in which any field may be absent. userInfo stays a raw map here and is
 * read later by UserInfoRemoteEntityMapper.
 */
package com.quanelor.remotedatasource.oauth.service

import com.google.gson.annotations.SerializedName

data class AuthorizeEntityResponse(
    @SerializedName("authorizeResponse")
    val body: Body?
) {
    data class Body(
        @SerializedName("userCode")
        val userCode: String?,
        @SerializedName("authorizationNonce")
        val authorizationNonce: String?,
        @SerializedName("userInfo")
        val userInfo: Map<String, Any?>?,
    )
}
