/*
 * Resolves the current application config from ApplicationConfigLocalDataSource, with the chosen
 * config taking priority over the supported list.
 */
package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.data.applicationconfig.ApplicationConfig
import com.quanelor.datasource.local.applicationconfig.ApplicationConfigLocalDataSource
import com.quanelor.interactor.applicationconfig.GetCurrentApplicationConfigInteractor

/**
 * The chosen application config, else the first one the build supports.
 */
class GetCurrentApplicationConfigInteractorImpl(
    private val applicationConfigLocalDataSource: ApplicationConfigLocalDataSource,
) : GetCurrentApplicationConfigInteractor {
    /**
     * first() throws NoSuchElementException when no config is chosen and the supported list is
     * empty, so a non-empty list must be stored through SetSupportedApplicationConfigInteractor
     * before this runs without a current config.
     */
    override fun execute(): ApplicationConfig =
        applicationConfigLocalDataSource.getCurrentApplicationConfig()
            ?: applicationConfigLocalDataSource.getSupportedApplicationConfigs().first()
}
