package com.alsavia.data

import com.quanelor.data.listing.FavoriteStatusType
import java.io.Serializable

/** A contact's linked listings: how many there are of each status, and how many of them are unread. */
data class FavoritesInfo(
    val countByStatus: Map<FavoriteStatusType, Int?>,
    val unreadCountByStatus: Map<FavoriteStatusType, Int?>,
) : Serializable
