/*
 * Clears the current authorization by calling clear on its local data source. There is no remote
 * call and no result to check.
 */
package com.quanelor.interactor.oauth.impl

import com.quanelor.datasource.local.oauth.CurrentAuthorizationInfoLocalDataSource
import com.quanelor.interactor.oauth.ClearCurrentAuthorizationInfoInteractor

class ClearCurrentAuthorizationInfoInteractorImpl(
    private val currentAuthorizationInfoLocalDataSource: CurrentAuthorizationInfoLocalDataSource,
) : ClearCurrentAuthorizationInfoInteractor {
    override fun execute() = currentAuthorizationInfoLocalDataSource.clear()
}
