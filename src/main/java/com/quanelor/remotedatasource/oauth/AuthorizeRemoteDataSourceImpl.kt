/*
 * Exchanges an authorization code for a user code and nonce, plus the user's info when the reply
 * carries it. The call and the mapping run on the IO dispatcher. Any exception, including a reply
 * without a user code, comes back as a Failure instead of being thrown.
 */
package com.quanelor.remotedatasource.oauth

import com.quanelor.data.Response
import com.quanelor.datasource.remote.oauth.AuthorizeRemoteDataSource
import com.quanelor.datasource.remote.oauth.AuthorizeRemoteDataSource.Authorization
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.remotedatasource.oauth.mapper.AuthorizationInfoRemoteEntityMapper
import com.quanelor.remotedatasource.oauth.service.AuthorizeRequest
import com.quanelor.remotedatasource.oauth.service.AuthorizeService
import com.quanelor.remotedatasource.user.UserInfoRemoteEntityMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthorizeRemoteDataSourceImpl(
    private val serviceFactory: ServiceFactory,
    private val mapper: AuthorizationInfoRemoteEntityMapper,
    private val userInfoMapper: UserInfoRemoteEntityMapper,
) : AuthorizeRemoteDataSource {

    override suspend fun authorize(authorizationCode: String): Response<Authorization> =
        withContext(Dispatchers.IO) {
            try {
                val service = serviceFactory.create(AuthorizeService::class.java)
                val response = service.authorize(AuthorizeRequest(AuthorizeRequest.Body(authorizationCode)))
                // Without a userInfo object the Authorization holds a null user. The mapper throws
                // before this point when the user code is missing.
                Response.Success(Authorization(mapper.toModel(response), response.body?.userInfo?.let(userInfoMapper::toEntity)))
            } catch (e: Exception) {
                Response.Failure(e)
            }
        }
}
