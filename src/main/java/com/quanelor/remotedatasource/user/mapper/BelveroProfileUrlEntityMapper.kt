/*
 * Builds a profile URL from the reply body: its url wrapped as a Url, together with the payload's
 * profile id and hash.
 */
package com.quanelor.remotedatasource.user.mapper

import com.quanelor.data.common.Url
import com.quanelor.data.user.BelveroProfileUrl
import com.quanelor.remotedatasource.user.centrisprofileurl.BelveroProfileUrlEntityResponse

class BelveroProfileUrlEntityMapper {
    fun toModel(response: BelveroProfileUrlEntityResponse): BelveroProfileUrl = with(response.body) {
        BelveroProfileUrl(Url(url), payload.profileId, payload.hash)
    }
}
