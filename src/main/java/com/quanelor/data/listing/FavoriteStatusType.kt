package com.quanelor.data.listing

/**
 * Where a client put a listing, or where the agent suggested it.
 */
enum class FavoriteStatusType {
    FAVORITE,
    POSSIBILITY,
    REJECTED,
    SUGGESTED,
}
