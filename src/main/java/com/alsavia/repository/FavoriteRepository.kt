/*
 * Reads one listing's favourite status and sets a single status on many listings, each result
 * wrapped in a Response.
 */
package com.alsavia.repository

import com.quanelor.data.Response
import com.quanelor.data.listing.FavoriteStatusType

interface FavoriteRepository {
    suspend fun getFavoriteStatus(listingId: String): Response<FavoriteStatusType?>

    suspend fun updateFavorite(listingIds: List<String>, status: FavoriteStatusType?): Response<Unit>
}
