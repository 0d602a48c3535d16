package com.quanelor.remotedatasource.oauth

import com.quanelor.data.AuthorizationInfo
import com.quanelor.data.Response
import com.quanelor.datasource.remote.oauth.AuthorizeRemoteDataSource
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.remotedatasource.oauth.mapper.AuthorizationInfoRemoteEntityMapper
import com.quanelor.remotedatasource.oauth.service.AuthorizeRequest
import com.quanelor.remotedatasource.oauth.service.AuthorizeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthorizeRemoteDataSourceImpl(
    private val serviceFactory: ServiceFactory,
    private val mapper: AuthorizationInfoRemoteEntityMapper
) : AuthorizeRemoteDataSource {

    override suspend fun authorize(authorizationCode: String): Response<AuthorizationInfo> =
        withContext(Dispatchers.IO) {
            try {
                val service = serviceFactory.create(AuthorizeService::class.java)
                Response.Success(mapper.toModel(service.authorize(AuthorizeRequest(AuthorizeRequest.Body(authorizationCode)))))
            } catch (e: Exception) {
                Response.Failure(e)
            }
        }
}
