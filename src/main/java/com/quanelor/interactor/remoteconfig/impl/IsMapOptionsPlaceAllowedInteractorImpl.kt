/*
 * Passes the map options place flag from its remote config source through unchanged. No other flag
 * or local setting is combined with it.
 */
package com.quanelor.interactor.remoteconfig.impl

import com.quanelor.datasource.remote.remoteconfig.GetIsMapOptionsPlaceAllowedRemoteDataSource
import com.quanelor.interactor.remoteconfig.IsMapOptionsPlaceAllowedInteractor

class IsMapOptionsPlaceAllowedInteractorImpl(
    private val getIsMapOptionsPlaceAllowedRemoteDataSource: GetIsMapOptionsPlaceAllowedRemoteDataSource,
) : IsMapOptionsPlaceAllowedInteractor {
    override fun execute() = getIsMapOptionsPlaceAllowedRemoteDataSource.get()
}
