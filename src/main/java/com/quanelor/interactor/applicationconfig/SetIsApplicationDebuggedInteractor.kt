/*
 * Stores whether the application is marked as debugged.
 */
package com.quanelor.interactor.applicationconfig

interface SetIsApplicationDebuggedInteractor {
    fun execute(isDebugged: Boolean)
}
