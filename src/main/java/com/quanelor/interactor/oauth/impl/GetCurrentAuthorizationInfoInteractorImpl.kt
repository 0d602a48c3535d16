/*
 * Returns the local data source's current authorization as it is. The nullable result from the
 * interface is passed through unchanged.
 */
package com.quanelor.interactor.oauth.impl

import com.quanelor.datasource.local.oauth.CurrentAuthorizationInfoLocalDataSource
import com.quanelor.interactor.oauth.GetCurrentAuthorizationInfoInteractor

class GetCurrentAuthorizationInfoInteractorImpl(
    private val currentAuthorizationInfoLocalDataSource: CurrentAuthorizationInfoLocalDataSource,
) : GetCurrentAuthorizationInfoInteractor {
    override fun execute() = currentAuthorizationInfoLocalDataSource.get()
}
