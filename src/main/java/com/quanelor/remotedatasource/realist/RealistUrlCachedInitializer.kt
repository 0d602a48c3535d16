package com.quanelor.remotedatasource.realist

/**
 * Copies the Realist URLs of the remote config into the local cache.
 */
interface RealistUrlCachedInitializer {
    suspend fun initialize()
}
