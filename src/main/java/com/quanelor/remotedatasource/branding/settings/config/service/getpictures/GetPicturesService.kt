/*
 * Retrofit interface of the pictures call: a POST to the base URL itself, with 15000 ms timeouts
 * that ServiceFactory reads from the headers and strips before sending.
 */
package com.quanelor.remotedatasource.branding.settings.config.service.getpictures

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GetPicturesService {

    @POST("./")
    @Headers("CONNECT_TIMEOUT: 15000", "READ_TIMEOUT: 15000", "WRITE_TIMEOUT: 15000")
    suspend fun getPictures(
        @Body getPicturesRequest: GetPicturesRequest = GetPicturesRequest(),
    ): GetPicturesResponse
}
