package com.quanelor.interactor.user.current

import com.quanelor.data.Response
import com.quanelor.data.user.BelveroProfileUrl

/**
 * Fetches the Belvero profile URL; results come wrapped in a Response.
 */
interface GetBelveroProfileUrlInteractor {
    suspend fun execute(): Response<BelveroProfileUrl>
}
