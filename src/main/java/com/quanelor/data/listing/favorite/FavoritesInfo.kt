package com.quanelor.data.listing.favorite

import com.quanelor.data.listing.FavoriteStatusType
import java.io.Serializable

/**
 * The favorites context a listing is shown in: for a contact's linked listings, how many there are of each status,
 * and how many of them are unread.
 */
data class FavoritesInfo(
    val countByStatus: Map<FavoriteStatusType, Int?> = emptyMap(),
    val unreadCountByStatus: Map<FavoriteStatusType, Int?> = emptyMap(),
) : Serializable
