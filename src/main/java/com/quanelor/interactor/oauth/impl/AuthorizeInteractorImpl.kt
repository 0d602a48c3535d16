package com.quanelor.interactor.oauth.impl

import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.Response
import com.quanelor.datasource.local.oauth.CurrentAuthorizationInfoLocalDataSource
import com.quanelor.datasource.remote.oauth.AuthorizeRemoteDataSource
import com.quanelor.interactor.oauth.AuthorizeInteractor

class AuthorizeInteractorImpl(
    private val authorizeRemoteDataSource: AuthorizeRemoteDataSource,
    private val currentAuthorizationInfoLocalDataSource: CurrentAuthorizationInfoLocalDataSource,
) : AuthorizeInteractor {
    override suspend fun execute(authorizationCode: String): Response<AuthorizationInfo> =
        authorizeRemoteDataSource.authorize(authorizationCode).also {
            if (it is Response.Success) currentAuthorizationInfoLocalDataSource.update(it.value)
        }
}
