/*
 * Clears the chosen config through ApplicationConfigLocalDataSource; if that source then returns
 * null, GetCurrentApplicationConfigInteractorImpl falls back to the first supported config.
 */
package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.datasource.local.applicationconfig.ApplicationConfigLocalDataSource
import com.quanelor.interactor.applicationconfig.ClearCurrentApplicationConfigInteractor

class ClearCurrentApplicationConfigInteractorImpl(
    private val applicationConfigLocalDataSource: ApplicationConfigLocalDataSource,
) : ClearCurrentApplicationConfigInteractor {
    override fun execute() = applicationConfigLocalDataSource.clearCurrentApplicationConfig()
}
