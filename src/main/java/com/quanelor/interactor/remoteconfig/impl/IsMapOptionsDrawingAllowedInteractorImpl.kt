/*
 * Passes the map options drawing flag from its remote config source through unchanged. No other
 * flag or local setting is combined with it.
 */
package com.quanelor.interactor.remoteconfig.impl

import com.quanelor.datasource.remote.remoteconfig.GetIsMapOptionsDrawingAllowedRemoteDataSource
import com.quanelor.interactor.remoteconfig.IsMapOptionsDrawingAllowedInteractor

class IsMapOptionsDrawingAllowedInteractorImpl(
    private val getIsMapOptionsDrawingAllowedRemoteDataSource: GetIsMapOptionsDrawingAllowedRemoteDataSource,
) : IsMapOptionsDrawingAllowedInteractor {
    override fun execute() = getIsMapOptionsDrawingAllowedRemoteDataSource.get()
}
