/*
 * Stores the list of application configs the build supports.
 */
package com.quanelor.interactor.applicationconfig

import com.quanelor.data.applicationconfig.ApplicationConfig

interface SetSupportedApplicationConfigInteractor {
    fun execute(configs: List<ApplicationConfig>)
}
