/*
 * Stores the given ApplicationConfig as the current one.
 */
package com.quanelor.interactor.applicationconfig

import com.quanelor.data.applicationconfig.ApplicationConfig

interface SetCurrentApplicationConfigInteractor {
    fun execute(config: ApplicationConfig)
}
