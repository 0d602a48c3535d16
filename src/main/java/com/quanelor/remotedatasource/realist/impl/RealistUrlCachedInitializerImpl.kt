/*
 * Copies the Realist URL map from the remote-config data source into the local URL cache, so later
 * lookups go through the cache rather than the remote source.
 */
package com.quanelor.remotedatasource.realist.impl

import com.quanelor.datasource.local.realist.RealistUrlLocalCache
import com.quanelor.datasource.remote.remoteconfig.RealistUrlsRemoteConfigRemoteDataSource
import com.quanelor.remotedatasource.realist.RealistUrlCachedInitializer

/**
 * @see com.quanelor.remotedatasource.realist.RealistUrlCachedInitializer
 */
class RealistUrlCachedInitializerImpl(
    private val realistUrlsRemoteConfigRemoteDataSource: RealistUrlsRemoteConfigRemoteDataSource,
    private val pRealistUrlLocalCache: RealistUrlLocalCache
) : RealistUrlCachedInitializer {

    override suspend fun initialize() {
        val urlMap = realistUrlsRemoteConfigRemoteDataSource.getUrlMap()
        // This runs only after getUrlMap returns, so an exception from the remote source
        // propagates and leaves the cache unchanged.
        pRealistUrlLocalCache.update(urlMap)
    }
}
