package com.quanelor.interactor.oauth

import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.Response

interface AuthorizeInteractor {
    /**
     * Exchanges the code of the board's sign-in page for the user's authorization and keeps it as
     * the current one.
     */
    suspend fun execute(authorizationCode: String): Response<AuthorizationInfo>
}
