/*
 * Removes the stored favorite listings in a single call.
 */
package com.quanelor.datasource.local.favorite

interface ClearFavoritesLocalDataSource {
    fun clear()
}
