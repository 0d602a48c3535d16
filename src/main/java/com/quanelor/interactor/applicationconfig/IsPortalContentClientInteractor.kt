/*
 * Tells whether the application is a portal content client.
 */
package com.quanelor.interactor.applicationconfig

interface IsPortalContentClientInteractor {
    fun execute(): Boolean
}
