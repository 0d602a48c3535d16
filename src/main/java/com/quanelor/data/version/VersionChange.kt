package com.quanelor.data.version

/**
 * What the back end changed since the application last synced: the user's board, with the new ids of the listings
 * kept as favorites (old id to new id), and the reference values' version. The message is for the user.
 */
data class VersionChange(
    val boardId: String? = null,
    val refValuesVersion: String? = null,
    val message: String? = null,
    val listingIds: Map<String, String> = emptyMap(),
)
