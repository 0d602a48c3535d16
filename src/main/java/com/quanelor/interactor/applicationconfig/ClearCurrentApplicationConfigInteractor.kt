/*
 * Clears the current application config; takes and returns nothing.
 */
package com.quanelor.interactor.applicationconfig

interface ClearCurrentApplicationConfigInteractor {
    fun execute()
}
