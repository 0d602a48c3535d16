/*
 * Keeps the supported application configs and the current one in shared preferences as enum names:
 * the list as one comma-joined string, the current config as a single name. Reads turn the names
 * back into ApplicationConfig values.
 */
package com.quanelor.localdatasource.applicationconfig

import android.content.Context
import com.quanelor.data.applicationconfig.ApplicationConfig
import com.quanelor.datasource.local.applicationconfig.ApplicationConfigLocalDataSource

class ApplicationConfigLocalDataSourceImpl(
    private val context: Context
) : ApplicationConfigLocalDataSource {

    companion object {
        private const val SUPPORTED_APPLICATION_CONFIGS = "supported_application_configs"
        private const val CURRENT_APPLICATION_CONFIG = "current_application_config"
    }

    /**
     * A getter, so each access fetches the preferences object from the context.
     */
    private val preferences
        get() = context.getSharedPreferences("appStateZ", Context.MODE_PRIVATE)

    /**
     * Example: a stored "X,Y" reads as [X, Y]; an absent or empty value splits to one empty piece,
     * which the filter drops, giving an empty list. A name with no matching constant makes valueOf
     * throw IllegalArgumentException.
     */
    override fun getSupportedApplicationConfigs(): List<ApplicationConfig> =
        preferences.getString(SUPPORTED_APPLICATION_CONFIGS, null).orEmpty()
            .split(',').filter { it.isNotEmpty() }.map { ApplicationConfig.valueOf(it) }

    override fun setSupportedApplicationConfigs(configs: List<ApplicationConfig>) {
        preferences.edit().putString(SUPPORTED_APPLICATION_CONFIGS, configs.joinToString(",") { it.name }).apply()
    }

    /**
     * Null when nothing is stored; an unknown stored name throws, as in the list read.
     */
    override fun getCurrentApplicationConfig(): ApplicationConfig? =
        preferences.getString(CURRENT_APPLICATION_CONFIG, null)?.let { ApplicationConfig.valueOf(it) }

    override fun setCurrentApplicationConfig(config: ApplicationConfig) {
        preferences.edit().putString(CURRENT_APPLICATION_CONFIG, config.name).apply()
    }

    /**
     * Only the current config is removed; the supported list stays.
     */
    override fun clearCurrentApplicationConfig() {
        preferences.edit().remove(CURRENT_APPLICATION_CONFIG).apply()
    }
}
