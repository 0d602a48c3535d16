package com.quanelor.datasource.local.resource

/**
 * Reads the application's resources by id.
 */
interface GenericResourceFetcher {
    fun getColor(id: Int): Int
}
