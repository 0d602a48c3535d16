/*
 * Reads the ids of the listings stored as favorites, as strings.
 */
package com.quanelor.datasource.local.favorite

interface GetFavoriteListingIdsLocalDataSource {
    fun get(): List<String>
}
