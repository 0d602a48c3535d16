/*
 * Groups a profile Url with a profile id and hash, each defaulted.
 */
package com.quanelor.data.user

import com.quanelor.data.common.Url

data class BelveroProfileUrl(
        val url: Url = Url(""),
        val profileId: String = "",
        val hash: String = ""
)
