/*
 * Body of the authorize call, built by AuthorizeRemoteDataSourceImpl from the authorization code
 * it is given.
 */
package com.quanelor.remotedatasource.oauth.service

import com.google.gson.annotations.SerializedName

/**
 * Serializes as {"authorize":{"code":"<code>"}}.
 */
data class AuthorizeRequest(
    @SerializedName("authorize")
    val request: Body
) {
    data class Body(
        @SerializedName("code")
        val code: String
    )
}
