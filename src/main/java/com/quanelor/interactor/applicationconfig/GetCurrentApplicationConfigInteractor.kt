/*
 * Gives the current ApplicationConfig, which its type makes non-null.
 */
package com.quanelor.interactor.applicationconfig

import com.quanelor.data.applicationconfig.ApplicationConfig

interface GetCurrentApplicationConfigInteractor {
    fun execute(): ApplicationConfig
}
