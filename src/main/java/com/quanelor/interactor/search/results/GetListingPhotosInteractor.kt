/*
 * Declares a suspending fetch of a listing's photos, wrapped in a Response.
 */
package com.quanelor.interactor.search.results

import com.quanelor.data.Response
import com.quanelor.data.listing.Photo

interface GetListingPhotosInteractor {
    suspend fun execute(listingId: String): Response<List<Photo>>
}
