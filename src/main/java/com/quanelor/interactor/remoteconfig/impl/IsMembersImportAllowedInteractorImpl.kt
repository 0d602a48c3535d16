/*
 * Passes the members import flag from its remote config source through unchanged. No other flag or
 * local setting is combined with it.
 */
package com.quanelor.interactor.remoteconfig.impl

import com.quanelor.datasource.remote.remoteconfig.GetIsMembersImportAllowedRemoteDataSource
import com.quanelor.interactor.remoteconfig.IsMembersImportAllowedInteractor

class IsMembersImportAllowedInteractorImpl(
    private val getIsMembersImportAllowedRemoteDataSource: GetIsMembersImportAllowedRemoteDataSource,
) : IsMembersImportAllowedInteractor {
    override fun execute() = getIsMembersImportAllowedRemoteDataSource.get()
}
