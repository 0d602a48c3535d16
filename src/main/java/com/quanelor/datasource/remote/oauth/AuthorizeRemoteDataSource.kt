package com.quanelor.datasource.remote.oauth

import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.Response
import com.quanelor.data.UserInfo

interface AuthorizeRemoteDataSource {
    /**
     * Exchanges the code the board's sign-in page gave for the user's authorization and info.
     */
    suspend fun authorize(authorizationCode: String): Response<Authorization>

    data class Authorization(val authorizationInfo: AuthorizationInfo, val userInfo: UserInfo?)
}
