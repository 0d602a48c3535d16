/*
 * Stores the supported configs through ApplicationConfigLocalDataSource;
 * GetCurrentApplicationConfigInteractorImpl takes the first entry when no config is chosen, so
 * list order matters and an empty list makes that fallback throw.
 */
package com.quanelor.interactor.applicationconfig.impl

import com.quanelor.data.applicationconfig.ApplicationConfig
import com.quanelor.datasource.local.applicationconfig.ApplicationConfigLocalDataSource
import com.quanelor.interactor.applicationconfig.SetSupportedApplicationConfigInteractor

class SetSupportedApplicationConfigInteractorImpl(
    private val applicationConfigLocalDataSource: ApplicationConfigLocalDataSource,
) : SetSupportedApplicationConfigInteractor {
    override fun execute(configs: List<ApplicationConfig>) =
        applicationConfigLocalDataSource.setSupportedApplicationConfigs(configs)
}
