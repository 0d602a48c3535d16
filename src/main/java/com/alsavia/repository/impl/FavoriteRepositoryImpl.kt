/*
 * Implements FavoriteRepository over FavoriteService. Each operation goes through call, which
 * moves it to the IO dispatcher and wraps the value, or any thrown error, in a Response. Setting
 * FAVORITE also hands the listing ids to the local data source, but only after the back-end update
 * returns without throwing.
 */
package com.alsavia.repository.impl

import com.alsavia.repository.FavoriteRepository
import com.quanelor.data.Response
import com.quanelor.data.listing.FavoriteStatusType
import com.quanelor.datasource.local.favorite.UpdateFavoriteListingIdsLocalDataSource
import com.quanelor.remotedatasource.common.ServiceFactory
import com.quanelor.remotedatasource.listing.favorite.FavoriteService
import com.quanelor.remotedatasource.listing.favorite.GetFavoriteStatusesRequest
import com.quanelor.remotedatasource.listing.favorite.UpdateFavoritesRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * The user's favourite statuses, kept on the back end; the listings made favourites are also noted on the device
 * (the favourites a board change carries over).
 */
class FavoriteRepositoryImpl(
    private val serviceFactory: ServiceFactory = KoinJavaComponent.get(ServiceFactory::class.java),
    private val updateFavoriteListingIdsLocalDataSource: UpdateFavoriteListingIdsLocalDataSource =
        KoinJavaComponent.get(UpdateFavoriteListingIdsLocalDataSource::class.java),
) : FavoriteRepository {

    /**
     * This is a getter, so every access calls serviceFactory.create.
     */
    private val service get() = serviceFactory.create(FavoriteService::class.java)

    override suspend fun getFavoriteStatus(listingId: String): Response<FavoriteStatusType?> = call {
        // Asks for the one id and picks that id's entry from the answer. No body, no list or no
        // matching entry gives a Success holding null.
        service.getFavoriteStatuses(GetFavoriteStatusesRequest(listOf(listingId))).body?.favorites
            ?.firstOrNull { it.listingId == listingId }?.status
    }

    override suspend fun updateFavorite(listingIds: List<String>, status: FavoriteStatusType?): Response<Unit> = call {
        service.updateFavorites(UpdateFavoritesRequest(listingIds, status))
        // Any other status, null included, leaves the local ids alone. If the update throws, this
        // line is skipped and a Failure is returned.
        if (status == FavoriteStatusType.FAVORITE) updateFavoriteListingIdsLocalDataSource.update(listingIds)
    }

    private suspend fun <T> call(block: suspend () -> T): Response<T> = withContext(Dispatchers.IO) {
        try {
            // block runs inside the try, so a throw from a suspended call inside it is caught here
            // as well.
            Response.Success(block())
        } catch (t: Throwable) {
            Response.Failure(t)
        }
    }
}
