/*
 * Suspends to fetch a BelveroProfileUrl remotely, wrapped in a Response.
 */
package com.quanelor.datasource.remote.user

import com.quanelor.data.Response
import com.quanelor.data.user.BelveroProfileUrl

interface BelveroProfileUrlRemoteDataSource {
    suspend fun getProfileUrl(): Response<BelveroProfileUrl>
}
