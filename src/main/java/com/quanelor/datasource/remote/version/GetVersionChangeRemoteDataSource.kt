/*
 * Suspends to fetch a VersionChange for a board, refValuesVersion, language and favorite listing
 * ids; only the id list is non-nullable.
 */
package com.quanelor.datasource.remote.version

import com.quanelor.data.Response
import com.quanelor.data.version.VersionChange

interface GetVersionChangeRemoteDataSource {
    suspend fun get(
        boardId: String?,
        refValuesVersion: String?,
        language: String?,
        favoriteListingIds: List<String>,
    ): Response<VersionChange>
}
