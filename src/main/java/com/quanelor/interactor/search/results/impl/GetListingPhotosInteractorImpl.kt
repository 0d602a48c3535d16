/*
 * On the IO dispatcher, creates the listing detail service on each call, requests the photos for
 * the listing id and turns each returned URL into a Photo.
 */
package com.quanelor.interactor.search.results.impl

import com.quanelor.data.Response
import com.quanelor.data.listing.Photo
import com.quanelor.interactor.search.results.GetListingPhotosInteractor
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.remotedatasource.listing.detail.ListingDetailService
import com.quanelor.remotedatasource.listing.detail.ListingRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetListingPhotosInteractorImpl(private val serviceFactory: ServiceFactory) : GetListingPhotosInteractor {
    override suspend fun execute(listingId: String): Response<List<Photo>> = withContext(Dispatchers.IO) {
        try {
            val urls = serviceFactory.create(ListingDetailService::class.java).getListingPhotos(ListingRequest.photos(listingId)).body?.photos
            // If the body or its photo list is null, orEmpty gives an empty list, so the result is
            // an empty Success rather than a Failure.
            Response.Success(urls.orEmpty().map { Photo(it) })
        } catch (t: Throwable) {
            // Anything thrown inside the try, from creating the service to mapping the URLs, is
            // returned as a Failure instead of being thrown on.
            Response.Failure(t)
        }
    }
}
