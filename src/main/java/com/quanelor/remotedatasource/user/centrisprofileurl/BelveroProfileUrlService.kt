/*
 * Retrofit interface with one suspend POST to the base url, whose default argument sends the empty
 * request and which puts 15000 in three timeout headers.
 */
package com.quanelor.remotedatasource.user.centrisprofileurl

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface BelveroProfileUrlService {

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun getBelveroProfileUrl(
        @Body getBelveroProfileUrl: GetBelveroProfileUrlRequest = GetBelveroProfileUrlRequest()
    ): BelveroProfileUrlEntityResponse
}
