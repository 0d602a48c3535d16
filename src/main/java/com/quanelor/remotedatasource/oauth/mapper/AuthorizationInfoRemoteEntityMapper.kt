package com.quanelor.remotedatasource.oauth.mapper

import com.quanelor.data.AuthorizationInfo
import com.quanelor.remotedatasource.oauth.service.AuthorizeEntityResponse

class AuthorizationInfoRemoteEntityMapper {
    /**
     * Throws when the response grants no user code, since nothing can be signed without one.
     */
    fun toModel(response: AuthorizeEntityResponse): AuthorizationInfo {
        val body = response.body
        val userCode = body?.userCode
        require(!userCode.isNullOrBlank()) { "No user code in the authorization response" }
        return AuthorizationInfo(userCode = userCode, authorizationNonce = body.authorizationNonce.orEmpty())
    }
}
