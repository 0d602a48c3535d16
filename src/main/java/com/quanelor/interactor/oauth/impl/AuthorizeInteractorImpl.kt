/*
 * Trades an authorization code for an AuthorizationInfo through the remote authorize source. A
 * failure is passed back with the same throwable, and nothing is stored. On success, the local
 * store and the current user info are updated before the result is built.
 */
package com.quanelor.interactor.oauth.impl

import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.Response
import com.quanelor.datasource.local.oauth.CurrentAuthorizationInfoLocalDataSource
import com.quanelor.datasource.remote.oauth.AuthorizeRemoteDataSource
import com.quanelor.interactor.oauth.AuthorizeInteractor
import com.quanelor.interactor.user.current.SetCurrentUserInfoInteractor

class AuthorizeInteractorImpl(
    private val authorizeRemoteDataSource: AuthorizeRemoteDataSource,
    private val currentAuthorizationInfoLocalDataSource: CurrentAuthorizationInfoLocalDataSource,
    private val setCurrentUserInfoInteractor: SetCurrentUserInfoInteractor,
) : AuthorizeInteractor {
    /**
     * The authorization and the signed-in user's info become the current ones.
     */
    override suspend fun execute(authorizationCode: String): Response<AuthorizationInfo> =
        when (val response = authorizeRemoteDataSource.authorize(authorizationCode)) {
            is Response.Success -> {
                // The authorization is stored locally before the user info is set.
                currentAuthorizationInfoLocalDataSource.update(response.value.authorizationInfo)
                // User info is optional in the reply. When it is null, the current user info is
                // not changed.
                response.value.userInfo?.let(setCurrentUserInfoInteractor::execute)
                // Only the authorization part is returned; the user info is not part of the
                // result.
                Response.Success(response.value.authorizationInfo)
            }
            is Response.Failure -> Response.Failure(response.throwable)
        }
}
