package com.quanelor.datasource.local.search.listingstatus

/**
 * The listing status keys the user's own listings are first filtered on.
 */
interface MyListingDefaultStatusesLocalDataSource {
    fun get(): Set<String>
    fun update(statusKeys: Set<String>)
}
