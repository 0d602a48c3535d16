/*
 * Posts the code to the base URL, with headers giving 15000 for the connect, read and write
 * timeouts.
 */
package com.quanelor.remotedatasource.oauth.service

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AuthorizeService {

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun authorize(@Body authorize: AuthorizeRequest): AuthorizeEntityResponse
}
