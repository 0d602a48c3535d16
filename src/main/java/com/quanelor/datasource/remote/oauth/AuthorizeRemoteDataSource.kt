package com.quanelor.datasource.remote.oauth

import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.Response

interface AuthorizeRemoteDataSource {
    /**
     * Exchanges the code the board's sign-in page gave for the user's authorization.
     */
    suspend fun authorize(authorizationCode: String): Response<AuthorizationInfo>
}
