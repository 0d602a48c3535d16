/*
 * Stores the chosen config through setCurrentApplicationConfig;
 * GetCurrentApplicationConfigInteractorImpl prefers it over the supported list, and
 * ClearCurrentApplicationConfigInteractorImpl removes it. Nothing here checks that the config is
 * in the supported list.
 */
package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.data.applicationconfig.ApplicationConfig
import com.quanelor.datasource.local.applicationconfig.ApplicationConfigLocalDataSource
import com.quanelor.interactor.applicationconfig.SetCurrentApplicationConfigInteractor

class SetCurrentApplicationConfigInteractorImpl(
    private val applicationConfigLocalDataSource: ApplicationConfigLocalDataSource,
) : SetCurrentApplicationConfigInteractor {
    override fun execute(config: ApplicationConfig) =
        applicationConfigLocalDataSource.setCurrentApplicationConfig(config)
}
