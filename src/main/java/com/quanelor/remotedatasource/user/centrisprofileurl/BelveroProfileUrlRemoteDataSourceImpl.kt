/*
 * Fetches the profile url on the IO dispatcher. It builds the Retrofit service, posts the default
 * request, maps the parsed reply to a BelveroProfileUrl and wraps it in Response.Success. Any
 * Throwable from these steps is returned as Response.Failure instead of propagating.
 */
package com.quanelor.remotedatasource.user.centrisprofileurl

import com.quanelor.data.Response
import com.quanelor.data.user.BelveroProfileUrl
import com.quanelor.datasource.remote.user.BelveroProfileUrlRemoteDataSource
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.remotedatasource.user.mapper.BelveroProfileUrlEntityMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BelveroProfileUrlRemoteDataSourceImpl(
    private val serviceFactory: ServiceFactory,
    private val mapper: BelveroProfileUrlEntityMapper
) : BelveroProfileUrlRemoteDataSource {

    override suspend fun getProfileUrl(): Response<BelveroProfileUrl> {
        return withContext(Dispatchers.IO) {
            try {
                // The service is created anew on every call and is not kept in a field.
                val service = serviceFactory.create(BelveroProfileUrlService::class.java)
                val response = service.getBelveroProfileUrl()
                val url = mapper.toModel(response)

                Response.Success(url)
            } catch(t: Throwable) {
                Response.Failure<BelveroProfileUrl>(t)
            }
        }
    }
}
