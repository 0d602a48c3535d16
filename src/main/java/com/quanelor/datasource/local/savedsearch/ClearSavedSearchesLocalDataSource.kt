/*
 * Removes every stored saved search in a single call.
 */
package com.quanelor.datasource.local.savedsearch

interface ClearSavedSearchesLocalDataSource {
    fun clear()
}
