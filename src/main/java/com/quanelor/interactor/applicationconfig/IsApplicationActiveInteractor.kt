/*
 * Tells whether the application counts as active.
 */
package com.quanelor.interactor.applicationconfig

interface IsApplicationActiveInteractor {
    fun execute(): Boolean
}
