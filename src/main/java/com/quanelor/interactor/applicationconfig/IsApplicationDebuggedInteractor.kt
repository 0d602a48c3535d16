/*
 * Tells whether the application is marked as debugged.
 */
package com.quanelor.interactor.applicationconfig

interface IsApplicationDebuggedInteractor {
    fun execute(): Boolean
}
