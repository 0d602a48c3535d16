/*
 * Stores which application configs the build supports and which one is current; the current config
 * is read as nullable and can be cleared.
 */
package com.quanelor.datasource.local.applicationconfig

import com.quanelor.data.applicationconfig.ApplicationConfig

interface ApplicationConfigLocalDataSource {
    fun getSupportedApplicationConfigs(): List<ApplicationConfig>
    fun setSupportedApplicationConfigs(configs: List<ApplicationConfig>)
    fun getCurrentApplicationConfig(): ApplicationConfig?
    fun setCurrentApplicationConfig(config: ApplicationConfig)
    fun clearCurrentApplicationConfig()
}
