/*
 * Looks up the base host URL in the current application config's baseHostUrls map, keyed by the
 * host type read from local storage.
 */
package com.quanelor.interactor.urlinteractor.impl

import com.quanelor.datasource.local.hosttype.HostTypeLocalDataSource
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor
import com.quanelor.interactor.urlinteractor.GetApplicationConfigBaseHostUrlInteractor

class GetApplicationConfigBaseHostUrlInteractorImpl(
    private val hostTypeLocalDataSource: HostTypeLocalDataSource,
    private val getCurrentApplicationConfigInteractor: GetCurrentApplicationConfigInteractor,
) : GetApplicationConfigBaseHostUrlInteractor {
    /**
     * getValue throws NoSuchElementException when the config has no entry for that host type; with
     * nothing stored, HostTypeLocalDataSourceImpl reports PROD.
     */
    override fun execute(): String =
        getCurrentApplicationConfigInteractor.execute().baseHostUrls.getValue(hostTypeLocalDataSource.get())
}
