/*
 * Loads one listing's detail on the IO dispatcher and reports it as a Response. A missing listing
 * and any thrown error both become a Failure.
 */
package com.alsavia.repository

import com.quanelor.data.Response
import com.quanelor.data.listing.ListingSummary
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.remotedatasource.listing.detail.ListingDetailService
import com.quanelor.remotedatasource.listing.detail.ListingRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class ListingRepository(private val serviceFactory: ServiceFactory = KoinJavaComponent.get(ServiceFactory::class.java)) {
    suspend fun getListing(listingId: String): Response<ListingSummary> = withContext(Dispatchers.IO) {
        try {
            val listing = serviceFactory.create(ListingDetailService::class.java).getListingDetail(ListingRequest.detail(listingId)).body?.listing
            // A null body or listing becomes a Failure that names the id, for example "No listing
            // 42".
            listing?.let { Response.Success(it) } ?: Response.Failure(IllegalStateException("No listing $listingId"))
        } catch (t: Throwable) {
            Response.Failure(t)
        }
    }
}
