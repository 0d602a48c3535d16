/*
 * Reads the host type straight from HostTypeLocalDataSource, where
 * SetCurrentHostTypeInteractorImpl stores it; IsApplicationActiveInteractorImpl compares it with
 * PROD.
 */
package com.quanelor.interactor.hosttype.impl

import com.quanelor.datasource.local.hosttype.HostTypeLocalDataSource
import com.quanelor.interactor.hosttype.GetCurrentHostTypeInteractor

class GetCurrentHostTypeInteractorImpl(
    private val hostTypeLocalDataSource: HostTypeLocalDataSource,
) : GetCurrentHostTypeInteractor {
    override fun execute() = hostTypeLocalDataSource.get()
}
