/*
 * Copies the reply body into a VersionChange. A missing body gives null fields and an empty list
 * of listing ids.
 */
package com.quanelor.remotedatasource.version.mapper

import com.quanelor.data.version.VersionChange
import com.quanelor.remotedatasource.version.service.GetVersionChangeEntityResponse

class GetVersionChangeRemoteEntityMapper {

    fun toVersionChange(entity: GetVersionChangeEntityResponse) = VersionChange(
        boardId = entity.body?.boardId,
        refValuesVersion = entity.body?.refValuesVersion,
        message = entity.body?.message,
        listingIds = entity.body?.listingIds.orEmpty(),
    )
}
