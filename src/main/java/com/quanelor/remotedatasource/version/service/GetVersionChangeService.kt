/*
 * Retrofit service with one suspending POST of a GetVersionChangeRequest to the base URL's own
 * path ("./"), parsed into GetVersionChangeEntityResponse.
 */
package com.quanelor.remotedatasource.version.service

import retrofit2.http.Body
import retrofit2.http.POST

interface GetVersionChangeService {

    @POST("./")
    suspend fun getVersionChange(
        @Body getVersionChangeRequest: GetVersionChangeRequest,
    ): GetVersionChangeEntityResponse
}
