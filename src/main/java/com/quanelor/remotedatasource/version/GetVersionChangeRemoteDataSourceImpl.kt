/*
 * Asks the back end what changed for a board, reference values version, language and set of
 * favorite listings, and maps the reply into a VersionChange. It runs on the IO dispatcher and
 * returns a Failure instead of throwing.
 */
package com.quanelor.remotedatasource.version

import com.quanelor.data.Response
import com.quanelor.data.version.VersionChange
import com.quanelor.datasource.remote.version.GetVersionChangeRemoteDataSource
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.remotedatasource.version.mapper.GetVersionChangeRemoteEntityMapper
import com.quanelor.remotedatasource.version.service.GetVersionChangeRequest
import com.quanelor.remotedatasource.version.service.GetVersionChangeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetVersionChangeRemoteDataSourceImpl(
    private val serviceFactory: ServiceFactory,
    private val mapper: GetVersionChangeRemoteEntityMapper,
) : GetVersionChangeRemoteDataSource {

    override suspend fun get(
        boardId: String?,
        refValuesVersion: String?,
        language: String?,
        favoriteListingIds: List<String>,
    ): Response<VersionChange> = withContext(Dispatchers.IO) {
        try {
            // The inputs are passed as they are, so a null board, version or language goes into
            // the request body as null.
            val request = GetVersionChangeRequest(
                GetVersionChangeRequest.Body(boardId, refValuesVersion, language, favoriteListingIds)
            )
            val response = serviceFactory.create(GetVersionChangeService::class.java).getVersionChange(request)
            Response.Success(mapper.toVersionChange(response))
        } catch (t: Throwable) {
            Response.Failure<VersionChange>(t)
        }
    }
}
