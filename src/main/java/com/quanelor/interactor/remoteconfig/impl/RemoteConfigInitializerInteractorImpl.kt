/*
 * Runs the remote config initialization, then warms the Realist URL cache when the user has the
 * permission. It reports only the initialization result.
 */
package com.quanelor.interactor.remoteconfig.impl

import com.quanelor.datasource.remote.remoteconfig.RemoteConfigInitializerDataSource
import com.quanelor.interactor.remoteconfig.RemoteConfigInitializerInteractor
import com.quanelor.interactor.searchresult.map.layer.HasRealistPermissionInteractor
import com.quanelor.remotedatasource.realist.RealistUrlCachedInitializer

/**
 * Activates the remote values, then caches the Realist URLs for a user who may use Realist.
 */
class RemoteConfigInitializerInteractorImpl(
    private val remoteConfigInitializerDataSource: RemoteConfigInitializerDataSource,
    private val realistUrlCachedInitializer: RealistUrlCachedInitializer,
    private val hasRealistPermissionInteractor: HasRealistPermissionInteractor,
) : RemoteConfigInitializerInteractor {
    override suspend fun execute(): Boolean {
        // The result is kept aside so that the Realist step still runs when initialization returns
        // false.
        val initialized = remoteConfigInitializerDataSource.initialize()
        // The permission is checked on every call. A user without it skips URL caching completely.
        if (hasRealistPermissionInteractor.execute()) {
            realistUrlCachedInitializer.initialize()
        }
        // The Realist caching step has no effect on the returned value.
        return initialized
    }
}
